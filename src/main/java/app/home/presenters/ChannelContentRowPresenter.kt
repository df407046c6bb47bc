package app.home.presenters

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowPresenter

/**
 * The row presenter of the content pages: one line of cards under the block's title, without the
 * zoom, shadow and dimming of leanback's rows, since the cards draw their own focus.
 */
class ChannelContentRowPresenter : ListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {

    /** The cards draw their own focus, so the row does not dim the others. */
    var useFocusDrawing: Boolean = true
        set(value) {
            field = value
            selectEffectEnabled = !value
        }

    /** Keeps the focused card in front of its neighbours. */
    var keepDetached: Boolean
        get() = isKeepChildForeground
        set(value) {
            setKeepChildForeground(value)
        }

    init {
        shadowEnabled = false
        selectEffectEnabled = false
    }
}

/** The presenter of the row's header (the block title); null shows none. */
var RowPresenter.c: RowHeaderPresenter?
    get() = headerPresenter
    set(value) {
        headerPresenter = value
    }
