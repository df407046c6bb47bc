/*
 * A once-a-second coroutine recomputes the time left to the event's start, and that value picks
 * the countdown message; at zero the coroutine calls the latest onCountdownEnd. A showDetails flag
 * switches between the focused panel and the faded-in title. Centre on the panel sets it, back
 * clears it, and back while it is clear leaves through onBackClick.
 */
package app.config

import android.support.v4.media.session.s_2.B as currentTimeMillis
import android.support.v4.media.session.s_2.C as formatTime
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text as TvText
import app.errors.EventWaitingInformation as UpcomingProgram
import coil.compose.AsyncImage
import config.ThemeColors
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/*
 * The player's screen for an event that has not started (the gate's WaitingEventStart), moved out of
 * app/subscription3/ComposeHelpersKt.kt: the event's picture with a countdown to its start; at the
 * start it asks the gate again (onCountdownEnd).
 */

// The countdown's names for the event's fields, the palette and the parts it draws on.
private val UpcomingProgram.startTime get() = startTimeMillis
/**
 * Each of these forwards to the field on its right, so the countdown reads the event and palette
 * under its own names.
 */
private val UpcomingProgram.imageUrl get() = eventThumbnail
private val UpcomingProgram.title get() = eventName
private val ThemeColors.background get() = surfaceBackground

/**
 * Reads the palette through AppTheme.colors, so it can only be read during composition.
 */
private object LocalAppColors {
	val current: ThemeColors
		@Composable get() = AppTheme.colors
}

/** Back (its key down) runs [onBack]; its key up is taken too, so that the activity sees neither. */
private fun Modifier.onBackKey(onBack: () -> Unit): Modifier = onKeyEvent { event ->
	if (event.key != Key.Back) return@onKeyEvent false
	// Only the key down acts, so one press runs onBack once though both of its events are
	// consumed.
	if (event.type == KeyEventType.KeyDown) onBack()
	true
}

@Composable
private fun RemoteImage(modifier: Modifier, url: String?) {
	AsyncImage(model = url, contentDescription = null, contentScale = ContentScale.Crop, modifier = modifier)
}

/** The event's title and [message] (when it starts), focused; centre opens the details. */
@Composable
private fun CountdownPanel(modifier: Modifier, title: String, message: String, onClick: () -> Unit) {
	Surface(onClick = onClick, modifier = modifier) {
		Column(Modifier.padding(16.dp)) {
			TvText(text = title)
			TvText(text = message)
		}
	}
}

/** [content] fading in while [visible], out when not. */
@Composable
fun FadeVisibility(visible: Boolean, content: @Composable () -> Unit) {
	AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) { content() }
}

@Composable
fun UpcomingCountdown(
	modifier: Modifier = Modifier,
	program: UpcomingProgram,
	onCountdownEnd: () -> Unit,
	onBackClick: () -> Unit
) {
	// Keeps the newest onCountdownEnd for the running loop, which is keyed on startTime only and
	// so is not restarted when the caller passes a new lambda.
	val currentOnCountdownEnd by rememberUpdatedState(onCountdownEnd)
	var showDetails by remember { mutableStateOf(false) }
	val focusRequester = remember { FocusRequester() }
	val startTime = program.startTime
	// Reset whenever startTime changes; a start already past gives zero or less, so the loop below
	// skips its body and onCountdownEnd runs at once.
	val remaining = remember(startTime) { mutableLongStateOf(startTime - currentTimeMillis()) }

	LaunchedEffect(startTime) {
		while (remaining.longValue > 0) {
			// Refreshed each second, so the loop ends within about a second of the start.
			delay(1000)
			remaining.longValue = startTime - currentTimeMillis()
		}
		currentOnCountdownEnd()
	}

	LaunchedEffect(showDetails) {
		if (!showDetails)
			// Runs after composition, once the panel that carries the requester is back in the
			// tree, so the first screen and each closing of the details put focus on the panel.
			focusRequester.requestFocus()
	}

	Box(
		modifier = Modifier
			.fillMaxSize()
			.focusable()
			.onBackKey(onBack = {
				if (showDetails) showDetails = false else onBackClick()
			}),
		contentAlignment = Alignment.TopStart
	) {
		RemoteImage(modifier.matchParentSize(), program.imageUrl)
		val colors = LocalAppColors.current
		// A gradient from transparent to the background colour over the lowest 270 dp, under the
		// panel.
		Box(
			Modifier
				.align(Alignment.BottomStart)
				.fillMaxWidth()
				.height(270.dp)
				.background(Brush.verticalGradient(listOf(colors.background.copy(alpha = 0f), colors.background)))
		)
		if (!showDetails) {
			// Example: 45 minutes left is 2,700,000 ms, above 1,800,000, so the start's hour and
			// date show; 90,000 ms left takes the minutes-and-seconds message; 30,000 ms, below
			// 60,000, takes the seconds-only one. Both later messages also get the start's day and
			// month.
			val message = if (remaining.longValue > 30.minutes.inWholeMilliseconds) {
				stringResource(2131951946, formatTime(startTime, "HH:mm dd 'th\u00e1ng' MM"))
			} else if (remaining.longValue >= 60.seconds.inWholeMilliseconds) {
				stringResource(
					2131951945,
					formatTime(remaining.longValue, "mm 'ph\u00fat' ss 'gi\u00e2y'"),
					formatTime(startTime, "dd 'th\u00e1ng' MM")
				)
			} else {
				stringResource(
					2131951945,
					formatTime(remaining.longValue, "ss 'gi\u00e2y'"),
					formatTime(startTime, "dd 'th\u00e1ng' MM")
				)
			}
			// The panel exists only while the details are closed, so its requester is attached
			// just then.
			CountdownPanel(
				modifier
					.align(Alignment.BottomStart)
					.padding(start = 48.dp, bottom = 76.dp)
					.focusRequester(focusRequester),
				program.title,
				message,
				{ showDetails = true }
			)
		}
		// While the details are open only the title shows, fading in and out with the flag.
		FadeVisibility(showDetails) {
			TvText(text = program.title)
		}
	}
}
