/*
 * Holds unrelated top-level helpers and Compose screens for a TV interface. The screens are built
 * in layers. PlaylistScreen reads the view model's UI state. On success it renders
 * PlaylistSection, which stacks PlaylistInfo over PlaylistItemsRow, and it sends item clicks back
 * to the view model. ActionButton, PlayerErrorScreen and PlayerActionScreen wrap shared components
 * with app colours and strings. The remaining functions are stateless helpers for views, paths,
 * channels, autofill hints, packed numbers and activity-result registration, and none of them
 * share state.
 */
@file:JvmName("ComposeHelpersKt")
@file:JvmMultifileClass
package app.subscription3

import app.codec.HorizontalSpacer
import app.codec.VerticalSpacer
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Matrix
import android.graphics.Path
import android.support.v4.media.session.RemoteImage
import android.support.v4.media.session.currentTimeMillis
import android.support.v4.media.session.formatTime
import android.support.v4.media.session.isSameDay
import android.support.v4.media.session.toDateTime
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.U_2
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text as TvText
import app.snackbar.LocalMessageHost
import app.inject.PositionFocusedItemInLazyLayout
import app.config.FadeVisibility
import app.config.LocalAppColors
import app.config.LocalAppFonts
import app.config.WideButton
import app.config.appColors
import app.config.appTypography
import app.config.toTextStyle
import com.draribex.plugin.adapters.base.ConfirmDialog
import com.draribex.plugin.adapters.base.CountdownPanel
import com.draribex.plugin.adapters.base.LiveBadge
import gb.NoButtonScale
import app.collection.PlaylistData
import app.collection.PlaylistViewModel
import java.time.DayOfWeek
import java.util.UUID
import kb.ActionType
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel
import app.player3.TitledSection
import remote.keys.fadingEdges
import r9.formatPublishDate
import app.channel2.ScheduleViewModel
import sc.AnalyticsEvent
import u2.ScreenContainer
import parcel.LoadingIndicator
import app.errors.PlayerError
import app.config.UpcomingCountdown
import app.errors.UpcomingProgram
import vn.norsato.seenow.tv.domain.model.Channel
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import app.cast.toast.ConfirmExit
import app.cast.toast.ConfirmStop
import app.cast.toast.PlayerAction
import app.cast.toast.RequireLogin
import app.cast.toast.ShowUpcoming
import app.io.Failure
import app.io.Idle
import app.io.Loading
import app.io.Success
import app.io.UiState
import z8.h0_2


/**
 * Searches only the children of view, not view itself; each child's findViewById covers that child
 * and its descendants, and the first match in child order wins. A view that is not a ViewGroup
 * yields null.
 */
fun findViewInChildren(id: Int, view: View): View?
{
	if (view !is ViewGroup)
		return null

	for (index in 0 until view.childCount) {
		val found = view.getChildAt(index).findViewById<View>(id)
		if (found != null)
			return found
	}

	return null
}

/** Walks the migration table from [startIndex] towards [endIndex]; returns null when no path exists. */
fun c4.D_2.collectBetween(
	startIndex:Int,
	endIndex:Int
):List<Any>? {
	// Equal indices need no steps, so the result is an empty list rather than null.
	if (startIndex == endIndex)
		return emptyList()

	val upgrade = (endIndex > startIndex)
	var currentIndex = startIndex
	val result = mutableListOf<Any>()
	// Each pass jumps from currentIndex to a key stored under it, until endIndex is reached; if a
	// lookup or key search fails, the whole walk returns null.
	while (if (upgrade) currentIndex < endIndex else currentIndex > endIndex)
	{
		val entries = this.a[currentIndex] ?: return null

		// Upgrading scans keys largest first and downgrading scans smallest first, so each step
		// takes the longest jump that stays in range. Example: going from 1 to 4 with keys {2, 3,
		// 4} under 1 picks 4 in one step; going from 4 to 1 with keys {1, 2, 3} picks 1.
		val keys = if (upgrade) entries.descendingKeySet() else entries.keys
		var next = false
		for (key in keys)
		{
			// The range excludes currentIndex itself and never passes endIndex in either
			// direction, so the loop always moves and cannot overshoot.
			val inRange = if (upgrade) key in (currentIndex + 1)..endIndex else key in endIndex until currentIndex

			if (inRange)
			{
				result.add(entries[key]!!)
				currentIndex = key
				next = true

				break
			}
		}
		if (!next)
			return null
	}

	return result
}

fun ContentType.toAutofillTypes(): Array<String>
{
	// The cast throws ClassCastException for any ContentType that is not an AndroidContentType.
	return (this as AndroidContentType).androidAutofillHints.toTypedArray()
}

fun c4.a_2.isIndexUsable(
	first:Int,
	current:Int
):Boolean {
	// True only when k is set, first is not in m (a null m counts as not containing it), and
	// either first <= current or l is false.
	return (first <= current || !this.l) && this.k && (this.m?.contains(first) != true)
}

fun z8.y_2.zeroFirstOffset() {
	this.n(h0_2.ZERO)
}

fun z8.y_2.zeroSecondOffset() {
	this.t(h0_2.ZERO)
}

fun z8.y_2.zeroThirdOffset() {
	this.u(h0_2.ZERO)
}

fun Path.buildPath(path: List<d2.c_2>) {
	// Clears any earlier contents so repeated calls rebuild the path from scratch. An empty list
	// leaves only a rewound, closed path.
	this.rewind()
	var isFirst = true

	for (i in 0 until path.size){
		val bezier = path[i]

		// Only the first segment sets the start point from a[0] and a[1]. Later segments continue
		// from the previous segment's end.
		if (isFirst){
			this.moveTo(
				bezier.a[0],
				bezier.a[1]
			)

			isFirst = false
		}

		// a[2] to a[5] are the two control points, and a() and b() give the segment's end point.
		this.cubicTo(
			bezier.a[2],
			bezier.a[3],
			bezier.a[4],
			bezier.a[5],
			bezier.a(),
			bezier.b()
		)
	}

	this.close()
}

@Composable
fun rememberActivityLauncher(
	contract: U_2,
	onResult: (Any?) -> Unit
): e.m_2 {
	rememberUpdatedState(contract)
	val currentOnResult = rememberUpdatedState(onResult)

	// The key is saved across recreation, so a result delivered after the activity is recreated
	// reaches the callback registered again under the same key.
	val key = rememberSaveable { UUID.randomUUID().toString() }
	var registryOwner = e.k.a.current
	// With no owner in the composition, the code unwraps ContextWrapper layers until it finds a
	// g.i_2. If it reaches a context that is not a wrapper, the lookup fails and the next check
	// throws.
	if (registryOwner == null) {
		var context: Context? = LocalContext.current
		while (context is ContextWrapper && context !is g.i_2)
			context = context.baseContext
		registryOwner = if (context is ContextWrapper) context as g.i_2 else null
	}
	if (registryOwner == null)
		throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")

	val activityResultRegistry = registryOwner.activityResultRegistry
	val holder = remember { e.a_2() }
	// Both objects are created once per composition. Re-registration only replaces
	// holder.launcher, so callers keep the same returned object.
	val launcher = remember { e.m_2(holder) }

	// Re-registers whenever the registry, key or contract changes, and unregisters when the
	// composable leaves. The callback reads currentOnResult, so a new onResult lambda takes effect
	// without registering again.
	DisposableEffect(activityResultRegistry, key, contract) {
		holder.launcher = activityResultRegistry.register(key, contract) { currentOnResult.value(it) }

		onDispose { holder.unregister() }
	}

	return launcher
}

/** Turns two ints packed in one long into two floats packed the same way. */
fun packedIntsToFloats(packed: Long): Long {
	// Takes the upper 32 bits as a signed int, converts it to float and keeps the raw float bits.
	// Example: packed = (3L shl 32) or 5 gives the bits of 3.0f on top and 5.0f below.
	val high = java.lang.Float.floatToRawIntBits((packed shr 32).toInt().toFloat()).toLong()
	// The mask stops the low float's bits from being sign-extended. Without it, a negative low
	// value such as -1.0f would set every upper bit and overwrite the high half.
	return (java.lang.Float.floatToRawIntBits(packed.toInt().toFloat()).toLong() and 0xffffffffL) or (high shl 32)
}

fun d2.n_2.transformShape(matrix: Matrix): d2.n_2 {
	// One two-float buffer is reused for every point: each point is written in, mapped in place by
	// matrix.mapPoints, and read back.
	val point = FloatArray(2)
	val center = transformPoint(t.packFloats(this.b, this.c)) { x, y ->
		point[0] = x
		point[1] = y
		matrix.mapPoints(point)
		t.packFloats(point[0], point[1])
	}
	val features = buildList {
		for (i in 0 until this@transformShape.a.size) {
			// Each entry of a is cast to d2.g_2 and mapped point by point; an entry of any other
			// type throws ClassCastException.
			add((this@transformShape.a[i] as d2.g_2).a { x, y ->
				point[0] = x
				point[1] = y
				matrix.mapPoints(point)
				t.packFloats(point[0], point[1])
			})
		}
	}
	return d2.n_2(features, pointX(center), pointY(center))
}

fun <T> SendChannel<T>.sendBlocking(value:T) {
	// Tries a non-suspending send first and returns at once if the value was accepted.
	val result = this.trySend(value)

	if (!result.isFailure) {
		return
	}

	// Otherwise the calling thread blocks on a suspending send until the value is taken.
	// runCatching swallows any failure, such as a closed channel, so nothing is thrown to the
	// caller.
	runBlocking(EmptyCoroutineContext) {
		runCatching { send(value) }
	}
}



@Composable
fun PlaylistSection(
	modifier: Modifier = Modifier,
	playlist: Playlist,
	items: ImmutableList<Any>,
	onItemClick: (Any) -> Unit = {},
	onLoadMore: () -> Unit = {}
) {
	TitledSection(modifier, playlist.name) {
		Column {
			PlaylistInfo(Modifier, playlist)
			PlaylistItemsRow(Modifier, items, onItemClick, onLoadMore)
		}
	}
}

@Composable
fun PlaylistItemsRow(
	modifier: Modifier,
	items: ImmutableList<Any>,
	onItemClick: (Any) -> Unit,
	onLoadMore: () -> Unit
) {
	val lastIndex = items.lastIndex
	// The row requester takes initial focus. focusRestorer sends focus to the first item when
	// focus enters the row with no child remembered.
	val (itemFocusRequester, rowFocusRequester) = remember { FocusRequester.createRefs() }

	// Keyed on Unit, so focus is requested only on the first composition, not on every
	// recomposition.
	LaunchedEffect(Unit) {
		rowFocusRequester.requestFocus()
	}

	PositionFocusedItemInLazyLayout {
		LazyRow(
			modifier = modifier
				.focusRestorer(itemFocusRequester)
				.focusRequester(rowFocusRequester),
			horizontalArrangement = Arrangement.spacedBy(8.dp)
		) {
			itemsIndexed(items) { index, item ->
				Surface(
					onClick = { onItemClick(item) },
					modifier = (if (index == 0) Modifier.focusRequester(itemFocusRequester) else Modifier)
						.onFocusChanged { if (it.isFocused && index == lastIndex) onLoadMore() }
				) {
					TvText(text = item.toString())
				}
			}
		}
	}
}

@Composable
fun PlaylistInfo(modifier: Modifier, playlist: Playlist) {
	Column(
		modifier = modifier.fillMaxHeight(),
		verticalArrangement = Arrangement.Center,
		horizontalAlignment = Alignment.Start
	) {
		MaterialText(
			text = playlist.title,
			color = appColors().textPrimary,
			style = appTypography().title
		)
		VerticalSpacer(8.dp)
		Row(
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			val owner = playlist.owner
			RemoteImage(Modifier.size(20.dp).clip(CircleShape), owner?.avatar)
			HorizontalSpacer(4.dp)
			MaterialText(
				text = owner?.name ?: "",
				color = appColors().textPrimary,
				style = appTypography().caption
			)
			// The verified mark needs a non-null owner whose verified flag is set.
			if (owner != null && owner.verified) {
				HorizontalSpacer(2.dp)
				Image(
					painter = painterResource(2131231585),
					contentDescription = null,
					modifier = Modifier.size(10.dp)
				)
			}
		}
		VerticalSpacer(8.dp)
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.spacedBy(6.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			val publishedAt = playlist.publishedAt
			if (publishedAt != null) {
				MaterialText(
					text = formatPublishDate(publishedAt) ?: "",
					color = appColors().textPrimary,
					style = appTypography().caption
				)
			}
			// The count and its separator appear only when the playlist has a publish date and
			// more than zero items.
			if (publishedAt != null) {
				val itemCount = playlist.itemCount
				if (itemCount > 0) {
					Z7.DotSeparator()
					MaterialText(
						text = stringResource(2131952820, itemCount),
						color = appColors().textPrimary,
						style = appTypography().caption
					)
				}
			}
		}
	}
}

@Composable
fun PlaylistScreen(
	modifier: Modifier = Modifier,
	viewModel: PlaylistViewModel = koinViewModel()
) {
	val activity = LocalActivity.current
	val uiState by viewModel.uiState.collectAsState()

	// Failure renders nothing, and both Loading and Idle show the same spinner.
	when (val value = uiState) {
		is Success<*> -> {
			// The success payload is cast to PlaylistData; any other payload type throws here.
			val data = value.data as PlaylistData
			val playlist = data.playlist
			val page = data.page
			PlaylistSection(
				modifier = modifier,
				playlist = playlist,
				items = page.items.toImmutableList(),
				onItemClick = { item -> viewModel.openItem(activity, playlist, page, item) }
			)
			val collectionType = playlist.type.name
			val analytics = viewModel.analytics
			// Keyed on playlist.id, so the two analytics events are sent once per playlist shown,
			// not on every recomposition.
			LaunchedEffect(playlist.id) {
				analytics.track(
					AnalyticsEvent(
						"view_collection",
						mapOf(
							"collection_id" to playlist.id,
							"collection_title" to playlist.title,
							"collection_name" to null,
							"collection_type" to collectionType
						)
					)
				)
				analytics.track(
					AnalyticsEvent(
						"view_collection_list",
						mapOf(
							"collection_id" to playlist.id,
							"collection_title" to playlist.title,
							"tab_type" to playlist.type.name,
							"collection_name" to null
						)
					)
				)
			}
		}
		is Failure -> {}
		Loading -> LoadingIndicator()
		Idle -> LoadingIndicator()
	}
}

fun String.createContentType(): AndroidContentType {
	return AndroidContentType(setOf(this))
}


fun errorResult(request: e5.i_2, throwable: Throwable): e5.d_2 {
	// Takes the first non-null image from a chain of sources. An e5.p_2 failure tries four sources
	// in order; any other throwable tries only the last two.
	val image: Q4.k? = if (throwable is e5.p_2) {
		(request.q(request) as Q4.k?)
			?: (request.w.j(request) as Q4.k?)
			?: (request.p(request) as Q4.k?)
			?: (request.w.i(request) as Q4.k?)
	} else {
		(request.p(request) as Q4.k?) ?: (request.w.i(request) as Q4.k?)
	}
	return e5.d_2(image, request, throwable)
}

@Composable
fun ProgramDescription(
	modifier: Modifier = Modifier,
	title: String,
	genre: String?,
	year: String? = null,
	duration: String? = null,
	description: String,
	isLive: Boolean = false
) {
	// Focus is requested on entry so this column receives key presses straight away.
	val focusRequester = remember { FocusRequester() }
	val scrollState = rememberScrollState()
	val scope = rememberCoroutineScope()

	LaunchedEffect(Unit) {
		focusRequester.requestFocus()
	}

	// Missing parts are dropped before joining. Example: year "2020", null genre, duration "90m"
	// gives "2020 • 90m"; all three null gives an empty string and hides the line below.
	val info = remember(year, genre, duration) {
		listOfNotNull(year, genre, duration).joinToString(" \u2022 ")
	}

	Column(
		modifier = modifier
			.padding(18.dp)
			.onDirectionKeys(
				onUp = { scope.launch { scrollState.animateScrollTo(0) } },
				onDown = { scope.launch { scrollState.animateScrollTo(scrollState.maxValue) } }
			)
			.onKeyEvent { false }
			.focusRequester(focusRequester)
			.focusable()
			.verticalScroll(scrollState),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		if (isLive) {
			LiveBadge()
			VerticalSpacer(12.dp)
		}
		TvText(
			text = title,
			modifier = Modifier.fillMaxWidth(),
			style = appTypography().headline
		)
		if (info.isNotEmpty()) {
			VerticalSpacer(12.dp)
			TvText(
				text = info,
				color = appColors().textSecondary,
				style = appTypography().body
			)
		}
		VerticalSpacer(16.dp)
		TvText(
			text = AnnotatedString.fromHtml(description),
			color = appColors().content,
			style = appTypography().body
		)
	}
}

@Composable
fun PlayerErrorScreen(
	modifier: Modifier = Modifier,
	error: PlayerError,
	backgroundColor: Color = LocalAppColors.current.background,
	onConfirmClick: (PlayerError) -> Unit,
	onBackClick: () -> Unit,
	onSecondaryClick: (() -> Unit)? = null,
	onTertiaryClick: (() -> Unit)? = null
) {
	val focusRequester = remember { FocusRequester() }

	// The colour is applied to both the full-screen container and the dialog, so they match.
	ScreenContainer(modifier.background(backgroundColor, RectangleShape)) {
		ConfirmDialog(
			Modifier.focusRequester(focusRequester),
			error.title,
			error.message,
			error.confirmText,
			backgroundColor,
			{ onConfirmClick(error) },
			onBackClick,
			onSecondaryClick,
			onTertiaryClick
		)
	}
}





@Composable
fun ActionButton(
	modifier: Modifier = Modifier,
	action: ActionType,
	selected: Boolean = false,
	tint: Color? = null,
	onButtonFocused: () -> Unit,
	onClick: () -> Unit
) {
	ActionButtonContent(modifier, action, selected, tint, onButtonFocused, onClick)
}

@Composable
fun ActionButtonContent(
	modifier: Modifier,
	action: ActionType,
	selected: Boolean,
	tint: Color?,
	onButtonFocused: () -> Unit,
	onClick: () -> Unit
) {
	var focused by remember { mutableStateOf(false) }

	// Keyed on focused, so onButtonFocused runs once each time the button gains focus, not on
	// every recomposition.
	LaunchedEffect(focused) {
		if (focused)
			onButtonFocused()
	}

	Button(
		onClick = onClick,
		modifier = modifier.onFocusChanged { focused = it.isFocused },
		scale = NoButtonScale,
		shape = ButtonDefaults.shape(shape = RoundedCornerShape(18.dp)),
		colors = ButtonDefaults.colors(
			containerColor = appColors().focusedContainer.copy(alpha = 0.12f),
			contentColor = appColors().textPrimary,
			focusedContainerColor = appColors().focusedContainer,
			focusedContentColor = appColors().focusedContent,
			pressedContainerColor = appColors().selectedContainer,
			pressedContentColor = appColors().pressedContent
		),
		contentPadding = PaddingValues(12.dp, 6.dp, 12.dp, 6.dp)
	) {
		TvText(
			text = action.name,
			color = if (selected || focused) Color.Unspecified else (tint ?: Color.Unspecified)
		)
	}
}

@Composable
fun PlayerActionScreen(
	modifier: Modifier = Modifier,
	action: PlayerAction,
	backgroundColor: Color = LocalAppColors.current.background,
	onConfirmClick: () -> Unit,
	onCountdownEnd: () -> Unit,
	onBackClick: () -> Unit
) {
	// ConfirmExit is matched by equality and the other actions by type. An action that matches no
	// branch renders nothing.
	if (action is ConfirmStop || action == ConfirmExit) {
		ConfirmDialog(
			modifier,
			stringResource(2131952584),
			stringResource(2131952583),
			stringResource(2131952169),
			backgroundColor,
			onConfirmClick,
			onBackClick
		)
	} else if (action is RequireLogin) {
		ConfirmDialog(
			modifier,
			stringResource(2131951802),
			stringResource(2131952807),
			stringResource(2131951693),
			backgroundColor,
			onConfirmClick,
			onBackClick
		)
	} else if (action is ShowUpcoming) {
		UpcomingCountdown(
			program = action.program,
			onCountdownEnd = onCountdownEnd,
			onBackClick = onBackClick
		)
	}
}

fun createEyeSettings(eye: Int): f7.a_2 {
	// Only eye numbers 0 to 3 are accepted; any other value throws IllegalStateException.
	return when (eye) {
		0 -> f7.a_2(false, false, false, false, true, false, true, 47)
		1 -> f7.a_2(false, false, true, false, false, true, false, 155)
		2 -> f7.a_2(false, true, false, true, false, false, false, 229)
		3 -> f7.a_2(true, false, true, true, false, false, false, 242)
		else -> throw IllegalStateException("Incorrect eye number: $eye")
	}
}

fun w0.h_2.pathsIntersect(
	other: w0.h_2
):Boolean {
	val combinedPath = w0.j_2.a()
	// Combines the two paths into a fresh path using mode 1. A failed combine throws instead of
	// returning false.
	if (!combinedPath.g(this, other, 1)) {
		throw IllegalArgumentException("Path.combine() failed.  This may be due an invalid path; in particular, check for NaN values.")
	}

	// The paths count as intersecting when the combined result is not empty.
	return !combinedPath.a.isEmpty
}

fun String.hasNonAsciiLetter():Boolean
{
	for (char in this) {
		// Returns true for any character at code 128 or above, and also for any letter, including
		// ASCII letters. Example: "a" and "é" both give true, while "12-" gives false.
		if (char.code >= 128 || Character.isLetter(char)) {
			return true
		}
	}

	return false
}

fun ReceiveChannel<*>.closeWithCause(
	cause:Throwable?
) {
	// A cause that is already a CancellationException is reused as is. Any other cause, or null,
	// is wrapped in a new CancellationException with a fixed message.
	val cancelException = cause as? CancellationException
	this.cancel(cancelException ?: CancellationException("Channel was consumed, consumer had failed", cause))
}

fun v0.c_2.containsPoint(
	x:Float,
	y:Float
):Boolean
{
	// All four bounds are inclusive, so points on the edges count as inside. Example: with a = 0
	// and c = 10, x = 10 returns true.
	return x <= this.c && this.a <= x && y <= this.d && this.b <= y
}
