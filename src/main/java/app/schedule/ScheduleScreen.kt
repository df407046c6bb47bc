/*
 * Draws the live TV programme guide over a ChannelViewModel in three columns: seven day tabs, the
 * channel list and the selected channel's programmes, with a hint row underneath. Day tabs write
 * the chosen day into the view model's timeState. Channel rows call ChannelSelectAction with the
 * focused or clicked id, and the view model's channels and programs flows feed back into the
 * lists. The programme column has content only for a Success result. Choices leave the screen
 * through onWatchChannelClick and onEpgClick.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.schedule

import android.support.v4.media.session.s_2.B as currentTimeMillis
import android.support.v4.media.session.s_2.C as formatTime
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonScale
import androidx.tv.material3.ButtonScale.Companion.None as NoButtonScale
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text as TvText
import app.channel2.ChannelSelectAction
import app.channel2.ChannelViewModel
import app.channel2.ShowResourceMessage
import app.schedule.ScheduleChannelItem as Channel
import app.config.AppTheme
import app.snackbar.ToastQueue
import app.state.ChannelUiState
import app.state.FocusState
import coil.compose.AsyncImage
import config.ThemeColors
import config.ThemeTypography
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.time.Duration.Companion.days
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.base.UiState.Failure
import vn.norsato.seenow.tv.base.UiState.Idle
import vn.norsato.seenow.tv.base.UiState.Loading
import vn.norsato.seenow.tv.base.UiState.Success
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem

/*
 * The programme guide of the live TV page (moved out of app/subscription3/ComposeHelpersKt.kt over
 * the channel page's ChannelViewModel): the days, the channel list and the chosen channel's
 * programmes. Moving through the channels or the days loads that channel's schedule for that day.
 */

// The guide's names for the app's palette (config.ThemeColors) and type scale.
private class ScheduleColors(palette: ThemeColors) {
	/**
	 * Unselected rows and tabs are filled with container, and selected ones with
	 * selectedContainer.
	 */
	val container = palette.surfaceBackground2
	val selectedContainer = palette.surfaceTertiary
	val content = palette.textSecondary
	val textPrimary = palette.textPrimary
	/**
	 * content and textSecondary both read palette.textSecondary, so unselected rows and the hint
	 * text share one color.
	 */
	val textSecondary = palette.textSecondary
	/**
	 * Focused rows swap the palette: the primary text color becomes the fill, and the page
	 * background color becomes the text.
	 */
	val focusedContainer = palette.textPrimary
	val focusedContent = palette.surfaceBackground
}

/**
 * Each read builds a new ScheduleColors from AppTheme.colors. This is a plain object, so nothing
 * is provided or overridden further down the tree.
 */
private object LocalAppColors {
	val current: ScheduleColors
		@Composable get() = ScheduleColors(AppTheme.colors)
}

@Composable
private fun appColors(): ScheduleColors = LocalAppColors.current

@Composable
private fun appTypography(): ThemeTypography = AppTheme.typography

private val ThemeTypography.body get() = body1

// The guide's names for the schedule models' fields.
private val Channel.id get() = channelId
private val Channel.title get() = nameChannel
private val Channel.logo get() = iconChannel
private val ScheduleProgramItem.id get() = programId
private val ScheduleProgramItem.title get() = programName
private val ScheduleProgramItem.image get() = thumbnail
/**
 * isCurrent reads the model's isLive, so ProgramList's fallback focus and the live badge both
 * depend on the same flag.
 */
private val ScheduleProgramItem.isCurrent get() = isLive

/** Two moments (epoch milliseconds) on the same local day. */
private fun isSameDay(first: Long, second: Long): Boolean =
	Instant.ofEpochMilli(first).atZone(ZoneId.systemDefault()).toLocalDate() ==
		Instant.ofEpochMilli(second).atZone(ZoneId.systemDefault()).toLocalDate()

/**
 * Appends one of two modifiers. The day column uses it to attach todayFocusRequester to today's
 * tab only.
 */
private fun Modifier.thenIf(condition: Boolean, whenTrue: Modifier, whenFalse: Modifier): Modifier =
	then(if (condition) whenTrue else whenFalse)

private fun Modifier.roundedClip(radius: Dp): Modifier = clip(RoundedCornerShape(radius))

/** A 16:9 picture from [url], as high as [modifier] makes it. */
@Composable
private fun RemoteImage(modifier: Modifier, url: String?) {
	// matchHeightConstraintsFirst lets the height set the width. In a 66 dp row with
	// fillMaxHeight, the picture is 66 × 16 / 9, about 117 dp wide. Crop fills that box without
	// letterboxing.
	AsyncImage(model = url, contentDescription = null, contentScale = ContentScale.Crop, modifier = modifier.aspectRatio(16f / 9f, matchHeightConstraintsFirst = true))
}

@Composable
private fun LiveBadge() {
	TvText(text = stringResource(R.string.live_now), color = appColors().textPrimary)
}

@Composable
private fun VerticalSpacer(height: Dp) {
	Spacer(Modifier.height(height))
}

@Composable
private fun WideButton(modifier: Modifier, text: String, icon: Any?, focusedIcon: Any?, scale: ButtonScale, onClick: () -> Unit) {
	Button(onClick = onClick, modifier = modifier, scale = scale) {
		TvText(text = text)
	}
}

/**
 * A channel row showing the number and logo. Its own focus flag and the selected flag together
 * choose the row height, and selected alone chooses the unfocused colors.
 */
@Composable
fun ChannelItem(
	modifier: Modifier,
	selected: Boolean,
	channelTitle: String,
	channelNumber: String?,
	logoUrl: String?,
	onClick: () -> Unit,
	onFocused: () -> Unit
) {
	// Tracks focus locally for the height only. The Surface applies the focused colors by itself.
	var focused by remember { mutableStateOf(false) }
	val colors = LocalAppColors.current

	// Rows are 52 dp when neither focused nor selected, and 66 dp otherwise.
	Surface(
		onClick = onClick,
		modifier = modifier
			.fillMaxWidth()
			.onFocusChanged {
				// onFocused runs only when the row gains focus, never when it loses it.
				focused = it.isFocused
				if (it.isFocused) onFocused()
			}
			.height(if (!focused && !selected) 52.dp else 66.dp),
		shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(4.dp)),
		colors = ClickableSurfaceDefaults.colors(
			containerColor = if (selected) colors.selectedContainer else colors.container,
			contentColor = if (selected) colors.textPrimary else colors.content,
			focusedContainerColor = colors.focusedContainer,
			focusedContentColor = colors.focusedContent,
			pressedContentColor = colors.focusedContent
		),
		scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
		border = ClickableSurfaceDefaults.border(focusedBorder = Border.None)
	) {
		Row(
			modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// A null channel number shows as empty text.
			TvText(text = channelNumber.orEmpty())
			RemoteImage(Modifier.fillMaxHeight(), logoUrl)
		}
	}
}

/**
 * A lazy list of channel rows. The row whose id equals playingChannelId carries
 * playingFocusRequester, and the row whose id equals selectedChannelId is drawn as selected.
 */
@Composable
fun ChannelList(
	modifier: Modifier,
	channels: ImmutableList<Channel>,
	playingChannelId: String,
	selectedChannelId: String?,
	onClick: (Channel) -> Unit,
	onFocused: (Channel) -> Unit
) {
	// createRefs returns two requesters. playingFocusRequester is attached only to the playing
	// channel's row.
	val (playingFocusRequester, listFocusRequester) = remember { FocusRequester.createRefs() }
	val listState = rememberLazyListState()

	// Scrolls to the playing channel when the list or the playing id changes. An id that is not in
	// the list leaves the scroll where it is.
	LaunchedEffect(channels, playingChannelId) {
		val index = channels.indexOfFirst { it.id == playingChannelId }
		if (index >= 0)
			listState.scrollToItem(index)
	}

	// focusRestorer falls back to the playing channel when there is no previously focused item to
	// restore.
	LazyColumn(
		modifier = modifier
			.focusRestorer(playingFocusRequester)
			.focusRequester(listFocusRequester),
		state = listState,
		verticalArrangement = Arrangement.spacedBy(8.dp)
	) {
		// No key is given, so rows are identified by their position in channels.
		items(channels) { channel ->
			ChannelItem(
				modifier = if (channel.id == playingChannelId) Modifier.focusRequester(playingFocusRequester) else Modifier,
				selected = channel.id == selectedChannelId,
				channelTitle = channel.title,
				channelNumber = channel.number,
				logoUrl = channel.logo,
				onClick = { onClick(channel) },
				onFocused = { onFocused(channel) }
			)
		}
	}
}

/**
 * A day tab. Because it is a ColumnScope extension it can use weight, which shares the day
 * column's height among the tabs.
 */
@Composable
fun ColumnScope.DayTab(
	modifier: Modifier,
	text: String,
	selected: Boolean,
	onClick: () -> Unit,
	onFocused: () -> Unit
) {
	var focused by remember { mutableStateOf(false) }
	val colors = LocalAppColors.current

	// A plain tab gets weight 0.8, and a focused or selected tab gets 1. With one selected tab and
	// six plain ones the weights total 5.8, so the selected tab takes about 17% of the height and
	// each plain tab about 14%.
	Surface(
		onClick = onClick,
		modifier = modifier
			.fillMaxWidth()
			.weight(if (!focused && !selected) 0.8f else 1f)
			.onFocusChanged {
				// Focus is tracked as in ChannelItem, so onFocused runs only when the tab gains
				// focus.
				focused = it.isFocused
				if (it.isFocused) onFocused()
			},
		shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(4.dp)),
		colors = ClickableSurfaceDefaults.colors(
			containerColor = if (selected) colors.selectedContainer else colors.container,
			contentColor = if (selected) colors.textPrimary else colors.content,
			focusedContainerColor = colors.focusedContainer,
			focusedContentColor = colors.focusedContent
		),
		scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
		border = ClickableSurfaceDefaults.border(focusedBorder = Border.None)
	) {
		Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
			TvText(text = text)
		}
	}
}

/**
 * The guide screen. The view model is a required parameter with no default, so each caller decides
 * where it comes from.
 */
@Composable
fun ScheduleScreen(
	modifier: Modifier = Modifier,
	viewModel: ChannelViewModel,
	playingChannelId: String,
	playingProgramId: String?,
	onWatchChannelClick: (String, String) -> Unit,
	onEpgClick: (String, ScheduleProgramItem) -> Unit
) {
	val resources = LocalResources.current
	// The toast queue lives only as long as this composition. ShowResourceMessage receives it when
	// a programme that cannot be played is clicked.
	val messageHost = remember { ToastQueue() }
	val scope = rememberCoroutineScope()
	// channelsState is kept as a State object rather than delegated. The click lambdas below
	// therefore read the latest list when they run, not the list from composition time.
	val channelsState = viewModel.channels.collectAsState()
	val programsState by viewModel.programs.collectAsState()

	// Runs on the first composition and again whenever playingChannelId changes. It calls
	// ChannelSelectAction with 1, the same call a channel click makes.
	LaunchedEffect(playingChannelId) {
		ChannelSelectAction(viewModel, 1)(playingChannelId)
	}

	// Seven timestamps, from three days before today to three after, fixed at first composition.
	// Keeping the screen open past midnight does not shift them.
	val days = remember {
		// currentTimeMillis() is called separately for each entry, so the entries do not share one
		// base value. The day labels and isSameDay only compare local dates, not exact times.
		listOf(
			currentTimeMillis() - 3.days.inWholeMilliseconds,
			currentTimeMillis() - 2.days.inWholeMilliseconds,
			currentTimeMillis() - 1.days.inWholeMilliseconds,
			currentTimeMillis(),
			1.days.inWholeMilliseconds + currentTimeMillis(),
			2.days.inWholeMilliseconds + currentTimeMillis(),
			3.days.inWholeMilliseconds + currentTimeMillis()
		)
	}
	// todayFocusRequester is the day column's focusRestorer fallback. Only the tab that isSameDay
	// with currentTimeMillis() carries it.
	val (todayFocusRequester, daysFocusRequester) = remember { FocusRequester.createRefs() }
	// Empty content shown in the programme column whenever programsState is not a Success.
	val placeholder = @Composable {}

	Column(
		modifier = modifier.fillMaxSize().padding(32.dp).focusGroup(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// weight(1f) gives the three columns all the height left over after the 28 dp spacer and
		// the hint row.
		Row(
			modifier = Modifier.fillMaxWidth().weight(1f),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.Top
		) {
			// The 130 dp day column. Focus re-entering it goes back to the last focused tab, or to
			// today's tab if there is none.
			Column(
				modifier = Modifier
					.width(130.dp)
					.fillMaxHeight()
					.focusRestorer(todayFocusRequester)
					.focusRequester(daysFocusRequester)
					.focusGroup(),
				verticalArrangement = Arrangement.spacedBy(8.dp),
				horizontalAlignment = Alignment.Start
			) {
				// A tab counts as selected when its day falls on the same local date as
				// timeState's id. A null id is compared as epoch 0.
				days.forEach { day ->
					val selectedDay = viewModel.timeState.value.id as Long?
					val selected = remember(selectedDay, day) {
						// The remember keys are selectedDay and day, so the date comparison reruns
						// only when one of them changes.
						isSameDay(day, viewModel.timeState.value.id as Long? ?: 0L)
					}
					// Today's tab uses its own fixed label resource. The other six tabs use their
					// weekday's name.
					val dayName = if (isSameDay(day, currentTimeMillis())) {
						2131952759
					} else {
						// The weekday is taken in the system time zone, the same zone isSameDay
						// uses, so label and selection agree.
						when (Instant.ofEpochMilli(day).atZone(ZoneId.systemDefault()).dayOfWeek) {
							DayOfWeek.MONDAY -> 2131952315
							DayOfWeek.TUESDAY -> 2131952777
							DayOfWeek.WEDNESDAY -> 2131952842
							DayOfWeek.THURSDAY -> 2131952725
							DayOfWeek.FRIDAY -> 2131952052
							DayOfWeek.SATURDAY -> 2131952600
							DayOfWeek.SUNDAY -> 2131952709
						}
					}
					// The label resource takes two arguments: the day name, and the day passed
					// through formatTime with the pattern dd/MM.
					val label = stringResource(2131952602, stringResource(dayName), formatTime(day, "dd/MM"))
					// Focusing a tab selects its date just as clicking does, so moving through the
					// tabs changes the selection.
					DayTab(
						modifier = Modifier.thenIf(
							isSameDay(day, currentTimeMillis()),
							Modifier.focusRequester(todayFocusRequester),
							Modifier
						),
						text = label,
						selected = selected,
						onClick = { viewModel.timeState.value = ChannelUiState(day, FocusState.CLICK) },
						onFocused = { viewModel.timeState.value = ChannelUiState(day, FocusState.FOCUSED) }
					)
				}
			}
			// The selected id comes from viewModel.currentFocus(). Focusing a channel calls
			// ChannelSelectAction with 0 and clicking calls it with 1, so the view model can tell
			// moving over a channel from choosing it.
			ChannelList(
				modifier = Modifier.width(115.dp).fillMaxHeight(),
				channels = channelsState.value.toImmutableList(),
				playingChannelId = playingChannelId,
				selectedChannelId = viewModel.currentFocus().id as String?,
				onClick = { ChannelSelectAction(viewModel, 1)(it.channelId) },
				onFocused = { ChannelSelectAction(viewModel, 0)(it.channelId) }
			)
			// Only Success produces content. Failure, Loading and Idle all show the same empty
			// placeholder, so a failed load shows no message here.
			when (val value = programsState) {
				is Success<*> -> {
					// The cast is unchecked: only the outer type is checked here, and an element
					// of another type fails only when it is read.
					@Suppress("UNCHECKED_CAST")
					val programs = value.data as List<ScheduleProgramItem>
					// With no programs, the watch action looks up the selected channel in the
					// loaded list and does nothing if it is absent.
					if (programs.isEmpty()) {
						EmptySchedule(
							modifier = Modifier.weight(1f).fillMaxHeight(),
							onWatchChannelClick = {
								val channelId = viewModel.currentFocus().id
								val channel = channelsState.value.firstOrNull { it.id == channelId }
								if (channel != null)
									onWatchChannelClick(channel.id, channel.title)
							}
						)
					} else {
						// Programs that fail isPlayable show an unavailable message instead of
						// calling onEpgClick.
						ProgramList(
							modifier = Modifier.weight(1f).fillMaxHeight(),
							programs = programs.toImmutableList(),
							playingProgramId = playingProgramId,
							onClick = { program ->
								if (program.isLive || program.canPlay)
									onEpgClick(viewModel.currentFocus().id as String? ?: playingChannelId, program)
								else
									scope.launch(block = ShowResourceMessage(messageHost, resources))
							}
						)
					}
				}
				is Failure -> placeholder()
				Loading -> placeholder()
				Idle -> placeholder()
			}
		}
		// A fixed 28 dp gap separates the guide columns from the hint row.
		VerticalSpacer(28.dp)
		// The hint row is aligned to the end: text, a 30 by 20 dp image, then text, all from fixed
		// resources.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
			verticalAlignment = Alignment.CenterVertically
		) {
			TvText(
				text = stringResource(2131951754),
				color = appColors().textSecondary,
				style = appTypography().body
			)
			Image(
				painter = painterResource(2131231580),
				contentDescription = null,
				modifier = Modifier.width(30.dp).height(20.dp)
			)
			TvText(
				text = stringResource(2131951755),
				color = appColors().textSecondary,
				style = appTypography().body
			)
		}
	}
}

/**
 * Shown when a day's schedule loaded as Success with no programmes: an image, a message and a
 * button that calls onWatchChannelClick.
 */
@Composable
fun EmptySchedule(modifier: Modifier, onWatchChannelClick: () -> Unit) {
	val colors = LocalAppColors.current
	// clip rounds the corners first, and the rectangular background is drawn inside that clip, so
	// the fill shows rounded corners.
	Box(
		modifier = modifier.roundedClip(4.dp).background(colors.container, RectangleShape),
		contentAlignment = Alignment.TopStart
	) {
		Column(
			modifier = Modifier.fillMaxSize(),
			verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Image(
				painter = painterResource(2131231212),
				contentDescription = null,
				modifier = Modifier.height(100.dp).width(130.dp)
			)
			TvText(
				text = stringResource(2131951876),
				color = LocalAppColors.current.content,
				textAlign = TextAlign.Center,
				style = appTypography().body
			)
			// The two nulls fill the icon parameters, and NoButtonScale keeps the button from
			// growing on focus.
			WideButton(
				Modifier.width(230.dp).height(32.dp),
				stringResource(2131951741),
				null,
				null,
				NoButtonScale,
				onWatchChannelClick
			)
		}
	}
}

/**
 * A programme row: its time range and title, a picture while expanded or focused, and the live
 * badge when isLive or isPlaying.
 */
@Composable
fun ProgramItem(
	modifier: Modifier,
	title: String,
	focused: Boolean,
	startTime: String,
	endTime: String,
	image: String,
	isLive: Boolean,
	selected: Boolean,
	isPlaying: Boolean,
	onClick: () -> Unit
) {
	// focused only sets the starting value. remember has no key, so later changes to that
	// parameter are not picked up.
	var hasFocus by remember { mutableStateOf(focused) }
	// expanded starts from selected and is reset whenever selected changes. After that, gaining
	// focus sets it to true and losing focus leaves it set.
	var expanded by remember(selected) { mutableStateOf(selected) }

	Surface(
		onClick = onClick,
		modifier = modifier
			.fillMaxWidth()
			.onFocusChanged {
				hasFocus = it.isFocused
				if (it.isFocused) expanded = true
			}
			.height(if (!expanded && !hasFocus) 52.dp else 66.dp),
		shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(4.dp)),
		colors = ClickableSurfaceDefaults.colors(
			containerColor = appColors().container,
			contentColor = appColors().content,
			focusedContainerColor = appColors().focusedContainer,
			focusedContentColor = appColors().focusedContent,
			pressedContainerColor = appColors().focusedContainer,
			pressedContentColor = appColors().focusedContent
		),
		scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
		border = ClickableSurfaceDefaults.border(focusedBorder = Border.None)
	) {
		Row(
			modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			// The picture uses the same condition that gives the 66 dp height, so a 52 dp row
			// never shows one.
			if (expanded || hasFocus)
				RemoteImage(Modifier.fillMaxHeight(), image)
			// Start and end text are shown as given, joined by " - ". For example, "20:00" and
			// "21:00" show as "20:00 - 21:00".
			TvText(text = "$startTime - $endTime")
			TvText(text = title)
			if (isLive || isPlaying)
				LiveBadge()
		}
	}
}

/**
 * A lazy list of programme rows. It records which row last had focus and sends focus back to that
 * row when focus enters the list.
 */
@Composable
fun ProgramList(
	modifier: Modifier,
	programs: ImmutableList<ScheduleProgramItem>,
	playingProgramId: String?,
	onClick: (ScheduleProgramItem) -> Unit
) {
	val listState = rememberLazyListState()
	// Initial focus goes to the playing program, else the current one, else the first. Example: if
	// the playing id is absent and isCurrent is at index 4, this gives 4. It is recomputed only
	// when programs or playingProgramId change.
	val focusedIndex = remember(programs, playingProgramId) {
		// takeIf turns a missing match (-1) into null, so the elvis chain falls through to the
		// next choice.
		val playingIndex = programs.indexOfFirst { it.id == playingProgramId }.takeIf { it > -1 }
		val currentIndex = programs.indexOfFirst { it.isCurrent }.takeIf { it > -1 }
		mutableIntStateOf(playingIndex ?: (currentIndex ?: 0))
	}
	// There is one requester per row, rebuilt with the list so indexes stay aligned with programs.
	val focusRequesters = remember(programs) {
		List(programs.size) { FocusRequester() }
	}

	// Scrolls only to the playing program. When focus falls back to the current program, the list
	// is not scrolled.
	LaunchedEffect(programs, playingProgramId) {
		val index = programs.indexOfFirst { it.id == playingProgramId }
		if (index >= 0)
			listState.scrollToItem(index)
	}

	// enter reads focusedIndex when focus moves in. focusedIndex and focusRequesters are both
	// rebuilt when programs changes, so the index stays within the requester list. The screen
	// shows EmptySchedule instead of this list when there are no programmes.
	LazyColumn(
		modifier = modifier
			.focusProperties { enter = { focusRequesters[focusedIndex.intValue] } },
		state = listState,
		verticalArrangement = Arrangement.spacedBy(8.dp)
	) {
		// Focusing a row records its index, so re-entering the list returns to the last focused
		// program.
		itemsIndexed(programs) { index, program ->
			ProgramItem(
				modifier = Modifier
					.focusRequester(focusRequesters[index])
					.onFocusChanged { if (it.isFocused) focusedIndex.intValue = index },
				title = program.title,
				focused = index == focusedIndex.intValue,
				startTime = program.startTime,
				endTime = program.endTime,
				image = program.image,
				isLive = program.isCurrent,
				selected = index == focusedIndex.intValue,
				isPlaying = program.isCurrent,
				onClick = { onClick(program) }
			)
		}
	}
}
