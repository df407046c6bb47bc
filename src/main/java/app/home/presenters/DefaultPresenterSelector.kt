/*
 * Hands every row the same single-row channel content presenter, which keeps detached views and
 * uses focus drawing. getPresenter sets useFocusDrawing back to true before each return.
 */
package app.home.presenters

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

class DefaultPresenterSelector : PresenterSelector() {
    val defaultPresenter =
        ChannelContentRowPresenter().apply {
            useFocusDrawing = true
            c = ChannelInfoPresenter()
        }

    init {
        defaultPresenter.setNumRows(1)
        defaultPresenter.keepDetached = true
    }

    override fun getPresenter(item: Any): Presenter? {
        defaultPresenter.useFocusDrawing = true
        return defaultPresenter
    }
}
