package app.ui

import android.content.Context
import android.content.res.Resources
import androidx.leanback.widget.Presenter
import app.extensions.context

/** The context and resources of a holder's view, for the card holders. */
object ViewHolderUtils {
    fun getContext(holder: Presenter.ViewHolder): Context = holder.context

    fun getResources(holder: Presenter.ViewHolder): Resources = holder.context.resources
}
