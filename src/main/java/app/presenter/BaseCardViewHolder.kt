package app.presenter

import android.view.View
import androidx.leanback.widget.Presenter

/** A card holder (of items of type [T]) that [BaseCardPresenter] binds with its item and unbinds when recycled. */
abstract class BaseCardViewHolder<T>(view: View) : Presenter.ViewHolder(view) {
    val itemView: View
        get() = view

    abstract fun bind(data: Any?)

    abstract fun unbind()
}
