/*
 * Draws the overlay from two state flows: the sink's banner, which the fingerprint loads fill, and
 * the controller's hidden flag. Each new banner starts out visible, and a timer tied to that
 * banner hides it once its duration has passed. A banner with a null duration stays up until the
 * next value arrives. The text is measured with no minimum size and placed by
 * TrackingQueryFunction on a layout that fills the overlay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fingerprint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tracking.db.TrackingQueryFunction
import kotlinx.coroutines.delay
import ui.PlayerViewController

/**
 * Drawn over the video: black while the player is hidden (a blocked user), and the watermark banner
 * the fingerprint server asks for, at a random place in the upper left quarter, for its duration.
 */
@Composable
fun FingerPrintOverlay(controller: PlayerViewController, modifier: Modifier = Modifier) {
    val banner by controller.callFactory.sink.banner.collectAsState()
    val hidden by controller.isPlayerHidden.collectAsState()
    // Keyed on the banner, so a different banner resets visibility to true and a null banner
    // starts hidden.
    var visible by remember(banner) { mutableStateOf(banner != null) }
    // Restarting with each banner cancels the previous timer, so an old duration cannot hide a
    // newer banner; with a duration of 3000, the banner goes away after three seconds.
    LaunchedEffect(banner) {
        banner?.duration?.let {
            delay(it)
            visible = false
        }
    }
    Box(modifier.fillMaxSize()) {
        // The black layer is emitted before the banner, so the watermark stays drawn above it
        // while the player is hidden.
        if (hidden) {
            Box(Modifier.fillMaxSize().background(Color.Black))
        }
        // Copying the delegated value into a local lets the null check smart-cast it for the
        // lambdas below.
        val shown = banner
        if (shown != null && visible) {
            Layout(
                content = {
                    Text(
                        text = shown.appName,
                        color = shown.foreground?.let { Color(it) } ?: Color.White,
                        fontSize = (shown.textSize ?: 14).sp,
                        modifier = Modifier
                            .background(shown.background?.let { Color(it) } ?: Color(0x80000000))
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    )
                },
                modifier = Modifier.fillMaxSize(),
            ) { measurables, constraints ->
                val placeable = measurables.first().measure(constraints.copy(minWidth = 0, minHeight = 0))
                val place = TrackingQueryFunction(constraints.value, placeable, 2)
                // The layout always takes the full maximum size, and TrackingQueryFunction decides
                // where the text goes within it.
                layout(constraints.maxWidth, constraints.maxHeight) { place(this) }
            }
        }
    }
}
