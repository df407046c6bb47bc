package app.extensions

import android.content.Context
import androidx.leanback.widget.Presenter

/** The context of the holder's view. */
val Presenter.ViewHolder.context: Context
    get() = view.context
