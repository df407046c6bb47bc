/*
 * Routes Leanback bind and unbind calls to BaseCardViewHolder, with both overrides final so
 * subclasses cannot change this routing.
 */
package app.presenter

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Presenter.ViewHolder

abstract class BaseCardPresenter : Presenter() {

	/**
	 * Null items skip binding, and holders of any other type are ignored by the safe cast.
	 */
	final override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
		item ?: return
		(viewHolder as? BaseCardViewHolder<*>)?.bind(item)
	}

	final override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
		(viewHolder as BaseCardViewHolder<*>).unbind()
	}

}
