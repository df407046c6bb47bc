/*
 * Applies each value of a flow to an untyped target, with the mode number choosing what the target
 * is cast to and what happens. The modes cover float state, starting a sync, loading web content,
 * stylus handwriting, a callback and event forwarding. The cast is made at emit time, so a target
 * or value that does not match its mode throws ClassCastException only when something is emitted.
 */
package app.tv.channel

import ads.PlayerViewModel
import android.os.Build
import android.view.View
import android.webkit.WebView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import app.home.presenters.ActionButtonsPresenter
import app.home.presenters.ActionType
import app.home.presenters.ContentItemAdapter
import app.input.HandwritingController
import app.io.ErrorResult
import app.io.FlowEvent
import app.io.ProfileSource
import app.io.SuccessResult
import app.menu2.MenuSection
import app.sync.SyncController
import app.sync.SyncingState
import app.ui.FloatValueHolder
import app.web.DataContent
import app.web.UrlContent
import app.web.WebContent
import kotlinx.coroutines.flow.FlowCollector
import serializers.Pagination
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

// mode selects how emitted values are applied to target
class ContentFlowCollector(private val target: Any?, private val mode: Int) :
    FlowCollector<Any?> {

    /**
     * Target must be a suspend function taking FlowEvent; null events are dropped without calling
     * it.
     */
    suspend fun emitEvent(event: FlowEvent?) {
        if (event != null) {
            (target as suspend (FlowEvent) -> Unit).invoke(event)
        }
    }

    override suspend fun emit(value: Any?) {
        // Mode 1 converts any Number, so an Int 3 becomes 3.0f; modes 0, 5, 8 and any unlisted
        // number match no branch and ignore the value.
        when (mode) {
            // Mode 0, the channel page's grid, moved to ChannelGridCollector.
            1 -> {
                (target as FloatValueHolder).state.update((value as Number).toFloat())
            }
            2 -> {
                val controller = target as SyncController
                // The emitted value is ignored; a sync starts only when one is not already
                // running.
                if (controller.state.current() !is SyncingState)
                    controller.sync(true)
            }
            3 -> {
                val content = value as WebContent
                when (content) {
                    is UrlContent -> {
                        (target as WebView).loadUrl(content.url, content.additionalHttpHeaders)
                    }

                    is DataContent -> {
                        (target as WebView).loadDataWithBaseURL(content.baseUrl, content.data, content.mimeType, content.encoding, content.historyUrl)
                    }

                    else -> {
                        // Only UrlContent and DataContent can be loaded; any other WebContent
                        // subtype fails here.
                        throw IllegalStateException("Unknown WebContent type: $content")
                    }
                }
            }
            4 -> {
                val controller = target as HandwritingController
                // startStylusHandwriting needs API 34, so on older devices the emission is skipped
                // without effect.
                if (Build.VERSION.SDK_INT >= 34) {
                    controller.inputMethodManager().startStylusHandwriting(controller.view as View)
                }
            }
            // Mode 5, the player's play/pause indication, moved to ControlsHideCollector.
            6 -> {
                // A false value does nothing; only true runs the callback.
                if (value as Boolean)
                    (target as () -> Unit).invoke()
            }
            7 -> {
                emitEvent(value as FlowEvent?)
            }
            // Mode 8, the rows of a menu's page, moved to RowsStateCollector.
        }
    }
}
