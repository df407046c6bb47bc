/*
 * Gathers independent top-level helpers: one fills an Android autofill ViewStructure from a
 * Compose layout node's semantics, others cover coroutine channels, random UUIDs, text-range
 * adjustment after a deletion, kotlinx-datetime format builders, a SQLite change count, and a set
 * of TV Compose screens and controls. The composables share no state with each other. They pass
 * FocusRequesters and remembered focus flags down to the content composables they call, so the
 * caller decides which element gets initial focus. Dialog, list screen and chip composables nest
 * in one chain: ChannelSelectDialog wraps ContentStateScreen, and TitleWithSubtitle and
 * TitleWithMetadata both delegate to ActionChip.
 */
@file:JvmName("AdapterUtilsKt")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draribex.plugin.adapters.base

import android.os.Build
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.collection.MutableObjectList
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.retain.RetainedEffect
import androidx.compose.runtime.retain.retain
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AndroidFillableData
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.toLegacyClassName
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.spatial.RectManager
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.exoplayer.ExoPlayer
import androidx.sqlite.SQLiteConnection
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import buttons.ButtonStyles
import app.schedule.ChannelCardContent
import channel.ChannelIcons
import channel.ChannelListViewModel
import channel.scrollToSelectedChannel
import chips.ActionChipContent
import com.draribex.plugin.core.readLong
import common.Helpers
import common.circleShaped
import config.AppConfig
import config.ConfigHolderProvider
import containers.DialogContainer
import controls.FocusableButtonIcon
import controls.PlayerAction
import dialog.ConfirmDialogContent
import designsystem.CommonButton
import designsystem.IconTextButton
import designsystem.LocalAppColors
import designsystem.LocalAppTypography
import designsystem.appColorScheme
import designsystem.appTypography
import designsystem.bold
import designsystem.medium
import designsystem.semiBold
import images.NetworkImage
import java.io.IOException
import java.security.SecureRandom
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.datetime.format.AbstractDateTimeFormatBuilder
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlin.jvm.internal.TypeReference
import layout.VerticalSpacer
import listing.ChannelList
import lists.ScrollableContainer
import model.Platform
import model.StreamingType
import org.koin.androidx.compose.koinViewModel
import player.LocalPlayerConfig
import playback.PlayerListener
import playback.createExoPlayer
import playback.releasePlayer
import state.UiState
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import widgets.LoadingView

const val ZERO_FLAG = 0

const val ZERO_COUNT = 0

/**
 * Wraps the type with INVARIANT variance, so the projection carries neither an in nor an out
 * modifier.
 */
fun createInvariantProjection(type: TypeReference): KTypeProjection =
    KTypeProjection(KVariance.INVARIANT, type)

/**
 * Forwards to the builder's optional-section implementation, with ifZero as the text the section
 * stands for. Only AbstractDateTimeFormatBuilder subclasses are accepted; any other
 * DateTimeFormatBuilder throws IllegalStateException before block runs.
 */
fun <T : DateTimeFormatBuilder> T.emitIfZero(ifZero: String, block: T.() -> Unit) {
    if (this !is AbstractDateTimeFormatBuilder<*, *>) throw IllegalStateException("impossible")
    @Suppress("UNCHECKED_CAST")
    appendOptionalImpl(ifZero, block as AbstractDateTimeFormatBuilder<*, *>.() -> Unit)
}


/**
 * Fills one autofill ViewStructure node from a Compose LayoutNode in two passes. The first reads
 * only the node's own semantics into local variables, setting a few structure flags directly. The
 * second reads a merged configuration that includes descendants, taking only Disabled and Text
 * from it. All writes to root come after both passes, so later setters override earlier ones, for
 * example the class name.
 */
fun populateAutofillStructure(
    root: ViewStructure,
    layoutNode: LayoutNode,
    autofillId: AutofillId,
    packageName: String,
    rectManager: RectManager,
) {
    // These are captured by the forEach lambda below and copied into vals afterwards, so the later
    // null checks can smart-cast them.
    var contentDataType: ContentDataType? = null
    var isEditable = false
    var toggleableState: ToggleableState? = null
    var editableText: AnnotatedString? = null
    var fillableData: AndroidFillableData? = null
    var contentType: ContentType? = null
    var selected: Boolean? = null
    var role: Role? = null
    var isPassword = false
    // Starts true, so the node counts as sensitive unless an IsSensitiveData property explicitly
    // sets false.
    var isSensitiveData = true
    var maxTextLength: Int? = null
    layoutNode.semanticsConfiguration?.props?.forEach { key, value ->
        when (key) {
            SemanticsProperties.ContentDataType -> contentDataType = value as ContentDataType
            SemanticsProperties.ContentDescription -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<String>).firstOrNull()?.let { root.setContentDescription(it) }
            }
            SemanticsProperties.ContentType -> contentType = value as ContentType
            SemanticsProperties.FillableData -> fillableData = value as AndroidFillableData
            SemanticsProperties.EditableText -> editableText = value as AnnotatedString
            SemanticsProperties.Focused -> root.setFocused(value as Boolean)
            SemanticsProperties.MaxTextLength -> maxTextLength = value as Int
            // Only the presence of the Password key counts here; its value is never read.
            SemanticsProperties.Password -> isPassword = true
            SemanticsProperties.IsSensitiveData -> isSensitiveData = value as Boolean
            SemanticsProperties.Role -> role = value as Role
            SemanticsProperties.Selected -> selected = value as Boolean
            SemanticsProperties.ToggleableState -> toggleableState = value as ToggleableState
            SemanticsActions.OnClick -> root.setClickable(true)
            SemanticsActions.OnLongClick -> root.setLongClickable(true)
            SemanticsActions.RequestFocus -> root.setFocusable(true)
            // SetText marks the node editable, which later picks the text autofill type and the
            // EditText class name.
            SemanticsActions.SetText -> isEditable = true
        }
    }

    // Merge the configurations of descendants that do not merge on their own.
    var mergedConfig = layoutNode.semanticsConfiguration
    // Merging happens only for a node that merges its descendants and does not clear them. The
    // copy keeps mergeChild from mutating the node's own configuration.
    if (mergedConfig != null && mergedConfig.isMergingSemanticsOfDescendants && !mergedConfig.isClearingSemantics) {
        mergedConfig = mergedConfig.copy()
        val nodes = MutableObjectList<LayoutNode>(layoutNode.children.size)
        nodes.addAll(layoutNode.children)
        while (nodes.isNotEmpty()) {
            // Takes from the end, so the list acts as a stack and the walk is depth-first.
            val child = nodes.removeAt(nodes.size - 1)
            val childConfig = child.semanticsConfiguration
            // A child that merges its own descendants is skipped entirely, subtree included. A
            // clearing child is merged itself, but its children are not pushed.
            if (childConfig != null && !childConfig.isMergingSemanticsOfDescendants) {
                mergedConfig.mergeChild(childConfig)
                if (!childConfig.isClearingSemantics) {
                    nodes.addAll(child.children)
                }
            }
        }
    }
    var textList: List<AnnotatedString>? = null
    mergedConfig?.props?.forEach { key, value ->
        when (key) {
            SemanticsProperties.Disabled -> root.setEnabled(false)
            SemanticsProperties.Text -> {
                @Suppress("UNCHECKED_CAST")
                textList = value as List<AnnotatedString>
            }
        }
    }

    val dataType = contentDataType
    val toggle = toggleableState
    val hintsType = contentType
    val isSelected = selected
    val nodeRole = role
    val maxLength = maxTextLength
    val texts = textList

    // The root layout node (no parent) gets virtual id -1; every other node uses its semantics id.
    val virtualId = if (layoutNode.parent == null) -1 else layoutNode.semanticsId
    root.setAutofillId(autofillId, virtualId)
    root.setId(virtualId, packageName, null, null)
    // 1 is View.AUTOFILL_TYPE_TEXT, 2 is View.AUTOFILL_TYPE_TOGGLE.
    val autofillType = if (dataType != null) {
        dataType.dataType
    } else if (isEditable) {
        1
    } else if (toggle != null) {
        2
    } else {
        null
    }
    if (autofillType != null) {
        root.setAutofillType(autofillType)
    }
    editableText?.let { root.setAutofillValue(AutofillValue.forText(it.text)) }
    // Runs after the editableText line, so when both exist the fillable data's value is the one
    // left on the structure.
    fillableData?.let { root.setAutofillValue(it.autofillValue) }
    if (hintsType != null) {
        val hints = Helpers.autofillHints(hintsType)
        if (hints != null) {
            root.setAutofillHints(hints)
        }
    }
    // Dimensions come from the rect stored for this semantics id. For left 10, top 20, right 110,
    // bottom 70, the size is 100 by 50, and the scroll offsets are always 0.
    rectManager.rects.withRect(layoutNode.semanticsId) { left, top, right, bottom ->
        root.setDimens(left, top, 0, 0, right - left, bottom - top)
    }
    if (isSelected != null) {
        root.setSelected(isSelected)
    }
    // A tri-state toggle is checked only when On, so Off and Indeterminate both report unchecked.
    // Selection alone makes a node checkable unless its role is Tab.
    if (toggle != null) {
        root.setCheckable(true)
        root.setChecked(toggle == ToggleableState.On)
    } else if (isSelected != null) {
        if (nodeRole != Role.Tab) {
            root.setCheckable(true)
            root.setChecked(isSelected)
        }
    }
    // Takes the first hint of the Password content type. A field counts as a password if it has
    // the Password property or if its own content type's hints include that hint.
    val passwordHint = Helpers.autofillHints(ContentType.Password).first()
    val isPasswordType = hintsType != null &&
        Helpers.autofillHints(hintsType)?.contains(passwordHint) == true
    val isPasswordField = isPassword || isPasswordType
    root.setDataIsSensitive(isPasswordField || isSensitiveData)
    // A transparent outer coordinator reports the node as INVISIBLE rather than GONE.
    root.setVisibility(if (layoutNode.nodes.outerCoordinator.isTransparent()) View.INVISIBLE else View.VISIBLE)
    if (texts != null) {
        // Every text entry gets a trailing newline, so ["A", "B"] becomes "A\nB\n".
        var state3 = ""
        for (i in texts.indices) {
            state3 = state3 + texts[i].text + '\n'
        }
        root.setText(state3)
        root.setClassName("android.widget.TextView")
    }
    // Role-based class names apply only to leaf nodes. They override the TextView name set just
    // above and are themselves overridden by EditText below.
    if (layoutNode.children.isEmpty() && nodeRole != null) {
        val className = nodeRole.toLegacyClassName()
        if (className != null) {
            root.setClassName(className)
        }
    }
    if (isEditable) {
        root.setClassName("android.widget.EditText")
        // setMaxTextLength requires API 28, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 28 && maxLength != null) {
            root.setMaxTextLength(maxLength)
        }
        if (isPasswordField) {
            root.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        }
    }
}

/**
 * Uses RENDEZVOUS capacity, so each send from block suspends until a receiver takes the element;
 * nothing is buffered.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <E> startCoroutineProducer(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend ProducerScope<E>.() -> Unit,
): ReceiveChannel<E> = scope.produce(context, capacity = Channel.RENDEZVOUS, block = block)

@OptIn(ExperimentalUuidApi::class)
fun randomUuid(): Uuid {
    val bytes = ByteArray(16)
    // A fresh SecureRandom is created on every call.
    SecureRandom().nextBytes(bytes)
    // Version 4 and IETF variant bits.
    bytes[6] = (bytes[6].toInt() and 0x0f or 0x40).toByte()
    // The masks keep the low bits and force the top ones: a byte of 0xff becomes 0x4f at index 6
    // and 0xbf at index 8.
    bytes[8] = (bytes[8].toInt() and 0x3f or 0x80).toByte()
    // The two 64-bit halves are read from offsets 0 and 8 of the same 16 bytes.
    val mostSignificantBits = readLong(0, bytes)
    val leastSignificantBits = readLong(8, bytes)
    return if (mostSignificantBits == 0L && leastSignificantBits == 0L) {
        Uuid.NIL
    } else {
        Uuid.fromLongs(mostSignificantBits, leastSignificantBits)
    }
}




/**
 * Returns where target ends up after the text in deleted is removed. Examples with target (2, 8):
 * deleted (4, 6) inside it gives (2, 6); deleted (0, 10) covering it gives (0, 0); deleted (5, 10)
 * overlapping its tail gives (2, 5); deleted (0, 4) overlapping its head gives (0, 4).
 */
fun intersectRanges(target: TextRange, deleted: TextRange): TextRange {
    var start = target.min
    var end = target.max
    if (deleted.intersects(target)) {
        if (deleted.contains(target)) {
            start = deleted.min
            end = start
        } else if (target.contains(deleted)) {
            end -= deleted.length
        } else {
            if (start >= deleted.max || deleted.min > start) {
                end = deleted.min
            } else {
                start = deleted.min
                end -= deleted.length
            }
        }
    } else if (end > deleted.min) {
        start -= deleted.length
        end -= deleted.length
    }
    return TextRange(start, end)
}

@Composable
fun ComposableBackHandler(
    enabled: Boolean = true,
    onBack: () -> Unit,
) {
    // The callback reads the latest onBack through this state, so a new lambda on recomposition
    // takes effect without re-registering the callback.
    val currentOnBack by rememberUpdatedState(onBack)
    // The callback object is created once per composition, with enabled as its starting value.
    val backCallback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }
        }
    }
    // SideEffect runs after each successful recomposition, keeping isEnabled in step with the
    // parameter.
    SideEffect {
        backCallback.isEnabled = enabled
    }
    // Fails with IllegalStateException when no dispatcher owner is provided.
    val backDispatcher = (LocalOnBackPressedDispatcherOwner.current
        ?: error("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"))
        .onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner and dispatcher, so a change to either removes the old registration and
    // adds a new one. Registering with a lifecycle owner ties the callback to that lifecycle on
    // top of the explicit removal in onDispose.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        onDispose {
            backCallback.remove()
        }
    }
}

@Composable
fun ChannelCard(
    modifier: Modifier,
    logoUrl: String?,
    channelName: String,
    programTitle: String?,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Focus is tracked here and passed to ChannelCardContent, so the content can style itself for
    // the focused state.
    val focusState = remember { mutableStateOf(false) }
    val colors = appColorScheme()
    // Fixed 240 by 40 dp card. A focused scale of 1f and no focused border mean focus shows only
    // through the color swap to primary.
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(240.dp)
            .height(40.dp)
            .onFocusChanged { focusState.value = it.isFocused },
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(4.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.surface,
            contentColor = colors.onSurface,
            focusedContainerColor = colors.primary,
            focusedContentColor = colors.onPrimary,
            pressedContainerColor = colors.primary,
            pressedContentColor = colors.onPrimary,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(focusedBorder = Border.None),
    ) {
        ChannelCardContent(logoUrl, channelName, programTitle, isSelected, focusState)
    }
}

@Composable
fun StudioProfileHeader(
    modifier: Modifier = Modifier,
    studioProfile: StudioProfile,
    onFollowStudioClick: () -> Unit,
) {
    // The requester is attached to the follow button below. The LaunchedEffect runs once, after
    // the first composition, so that button takes focus when the header appears.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Column(
        modifier = modifier.padding(18.dp).padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NetworkImage(modifier = Modifier.circleShaped().size(72.dp), url = studioProfile.avatarUrl)
        VerticalSpacer(12)
        Text(
            text = studioProfile.name,
            textAlign = TextAlign.Center,
            style = semiBold(LocalAppTypography.current.title),
        )
        VerticalSpacer(4)
        Text(
            text = stringResource(2131952043, Helpers.formatCount(studioProfile.followerCount)),
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.body,
        )
        VerticalSpacer(24)
        CommonButton(
            modifier = Modifier
                .focusRequester(focusRequester)
                .onKeyEvent { false },
            text = stringResource(if (studioProfile.isFollowing) 2131952786 else 2131952037),
            onClick = onFollowStudioClick,
        )
    }
}

@Composable
fun ConfirmDialog(
    modifier: Modifier,
    title: String,
    description: String,
    confirmLabel: String,
    backgroundColor: Color,
    onConfirmClick: () -> Unit,
    onDismissClick: (() -> Unit)?,
    onExtraClick: (() -> Unit)? = null,
    onCancelClick: (() -> Unit)? = null,
) {
    // Created here and handed to ConfirmDialogContent, which decides what it is attached to. The
    // effect requests focus once, when the dialog first composes.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    DialogContainer(modifier.background(backgroundColor, RectangleShape)) {
        // Arguments are positional, so their order must match ConfirmDialogContent's parameter
        // list.
        ConfirmDialogContent(
            title,
            description,
            focusRequester,
            onExtraClick,
            onCancelClick,
            confirmLabel,
            onConfirmClick,
            onDismissClick,
        )
    }
}

/**
 * With usePlatformDefaultWidth false by default, the dialog does not impose the platform width,
 * and the Box's modifier controls its size.
 */
@Composable
fun ChannelSelectDialog(
    modifier: Modifier = Modifier,
    selectedChannelId: String,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
    containerColor: Color = Color.Black,
    onDismissRequest: () -> Unit,
    onTVClick: () -> Unit,
    onSelectEpgClick: () -> Unit,
    onChannelClick: (Any?, Any?) -> Unit,
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Box(modifier = modifier.background(containerColor)) {
            ContentStateScreen(
                selectedChannelId = selectedChannelId,
                onTVClick = onTVClick,
                onSelectEpgClick = onSelectEpgClick,
                onChannelClick = onChannelClick,
            )
        }
    }
}

/**
 * The view model comes from Koin unless one is passed in. Its uiState flow is collected as Compose
 * state and drives both the scroll effect and the body.
 */
@Composable
fun ContentStateScreen(
    modifier: Modifier = Modifier,
    selectedChannelId: String,
    viewModel: ChannelListViewModel = koinViewModel(),
    onTVClick: () -> Unit,
    onSelectEpgClick: () -> Unit,
    onChannelClick: (Any?, Any?) -> Unit,
) {
    val uiState = viewModel.uiState.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    // Re-runs whenever the state value or the selected id changes. The scroll helper gets the same
    // list state and focus requester that ChannelList uses, so it can scroll to and focus the
    // selected channel.
    LaunchedEffect(uiState.value, selectedChannelId) {
        scrollToSelectedChannel(listState, uiState, selectedChannelId, focusRequester)
    }
    Column(
        modifier = modifier
            .padding(vertical = 24.dp)
            .fillMaxSize()
            .focusGroup(),
    ) {
        Row(
            modifier = Modifier.padding(start = 32.dp, end = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconTextButton(
                modifier = Modifier.width(160.dp).height(34.dp),
                text = stringResource(2131952784),
                icon = ChannelIcons.Epg,
                style = ButtonStyles.compact,
                onClick = onSelectEpgClick,
            )
            IconTextButton(
                modifier = Modifier.width(130.dp).height(34.dp),
                text = stringResource(2131951730),
                icon = ChannelIcons.Tv,
                style = ButtonStyles.compact,
                onClick = onTVClick,
            )
        }
        VerticalSpacer(28)
        Text(
            text = stringResource(2131951737),
            modifier = Modifier.padding(start = 32.dp),
            color = LocalAppColors.current.secondaryText,
            style = LocalAppTypography.current.label,
        )
        VerticalSpacer(16)
        // Only Success shows channels; Error, Loading and Empty all fall back to the same
        // LoadingView.
        when (val state = uiState.value) {
            is UiState.Success -> {
                val channels = state.data
                ScrollableContainer {
                    ChannelList(listState, channels, selectedChannelId, onChannelClick, focusRequester)
                }
            }
            is UiState.Error -> LoadingView()
            UiState.Loading -> LoadingView()
            UiState.Empty -> LoadingView()
        }
    }
}

@Composable
fun TitleWithSubtitle(
    modifier: Modifier,
    title: String,
    secondaryTitle: String,
    onClick: () -> Unit,
) {
    ActionChip(
        modifier = modifier,
        title = title,
        subtitle = secondaryTitle,
        onClick = onClick,
    )
}

@Composable
fun TitleWithMetadata(
    modifier: Modifier,
    title: String,
    subtitle: String,
    metadata: String?,
    shouldShowPremiumIcon: Boolean,
    onItemClick: () -> Unit,
) {
    ActionChip(
        modifier = modifier,
        title = title,
        subtitle = buildString {
            append(subtitle)
            if (!metadata.isNullOrBlank()) {
                append(" \u2022 ")
                append(metadata)
            }
        },
        selected = shouldShowPremiumIcon,
        onClick = onItemClick,
    )
}

@Composable
fun ActionChip(
    modifier: Modifier,
    title: String,
    subtitle: String,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // Width is held between 240 and 420 dp. When unfocused, the container is onBackground at 12%
    // alpha, and on focus it turns primary. The scale and borders stay unchanged in both states.
    val colors = appColorScheme()
    Surface(
        onClick = onClick,
        modifier = modifier.sizeIn(minWidth = 240.dp, maxWidth = 420.dp),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colors.onBackground.copy(alpha = 0.12f),
            contentColor = colors.primary,
            focusedContainerColor = colors.primary,
            focusedContentColor = colors.background,
            pressedContentColor = colors.background,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(border = Border.None, focusedBorder = Border.None),
    ) {
        ActionChipContent(title, subtitle, selected)
    }
}

@Composable
fun FocusableButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    tint: Color? = null,
    label: PlayerAction,
    onButtonFocused: () -> Unit,
    onClick: () -> Unit,
) {
    // Shared by the IconButton's focus listener, FocusableButtonIcon and the label below, so all
    // three switch together.
    val isFocused = remember { mutableStateOf(false) }
    Box(
        modifier = modifier.width(64.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        val colors = appColorScheme()
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .padding(top = 24.dp)
                .size(40.dp)
                .onFocusChanged { state ->
                    isFocused.value = state.isFocused
                    // onButtonFocused fires only when focus is gained, not when it is lost.
                    if (state.isFocused) {
                        onButtonFocused()
                    }
                },
            scale = IconButtonDefaults.scale(focusedScale = 1f),
            colors = IconButtonDefaults.colors(
                containerColor = colors.onBackground.copy(alpha = 0.12f),
                contentColor = colors.onSurfaceVariant,
                focusedContainerColor = colors.primary,
                focusedContentColor = colors.onPrimary,
            ),
        ) {
            FocusableButtonIcon(enabled, label, tint, isFocused)
        }
        // The action's label text appears under the icon only while the button is focused.
        if (isFocused.value) {
            Text(
                text = stringResource(label.labelRes),
                textAlign = TextAlign.Center,
                style = bold(appTypography().caption),
            )
        }
    }
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    val appColors = LocalAppColors.current
    Row(
        modifier = modifier
            .background(
                Brush.linearGradient(
                    colors = appColors.badgeGradient,
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
                ),
                RoundedCornerShape(4.dp),
            )
            .padding(start = 6.dp, top = 2.dp, end = 12.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(2131231491), contentDescription = null)
        Text(
            text = stringResource(2131951952),
            color = LocalAppColors.current.secondaryText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = medium(LocalAppTypography.current.title),
        )
    }
}


/**
 * Forwards controllerCallbacks as the alternative formats and deviceId as mainFormat. As with
 * emitIfZero, a builder that is not an AbstractDateTimeFormatBuilder throws IllegalStateException,
 * and the lambda casts are unchecked.
 */
fun <T : DateTimeFormatBuilder> T.attachCallbacks(
    vararg controllerCallbacks: T.() -> Unit,
    deviceId: T.() -> Unit,
) {
    if (this !is AbstractDateTimeFormatBuilder<*, *>) throw IllegalStateException("impossible")
    @Suppress("UNCHECKED_CAST")
    appendAlternativeParsingImpl(
        *(controllerCallbacks as Array<out AbstractDateTimeFormatBuilder<*, *>.() -> Unit>),
        mainFormat = deviceId as AbstractDateTimeFormatBuilder<*, *>.() -> Unit,
    )
}

@Throws(IOException::class)
fun <T> Appendable.appendTransformed(element: T, transform: ((T) -> CharSequence)?) {
    // A non-null transform always wins. Otherwise CharSequences and null are appended as they are,
    // and Java's Appendable writes null as "null". Chars use the char overload, and everything
    // else goes through toString.
    when {
        transform != null -> append(transform(element))
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

suspend fun ProducerScope<*>.awaitCloseAndInvoke(onClose: () -> Unit) {
    // Must run in the producer's own coroutine: the current Job has to be this ProducerScope, or
    // the check throws IllegalStateException.
    check(currentCoroutineContext()[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        // Suspends until the channel is closed. The finally block runs onClose both after a normal
        // resume and when the wait is cancelled. A channel accepts only one invokeOnClose handler,
        // so a second registration throws.
        suspendCancellableCoroutine<Unit> { continuation ->
            invokeOnClose { continuation.resume(Unit) }
        }
    } finally {
        onClose()
    }
}

fun DateTimeFormatBuilder.appendChar(c: Char) {
    // Appends the character as a one-character literal through chars.
    chars(c.toString())
}






/**
 * changes() reports the rows modified by the most recent INSERT, UPDATE or DELETE on this
 * connection. The single result row is stepped to and read as a Long, then narrowed to Int. use
 * closes the statement even if reading fails.
 */
fun getChangeCount(connection: SQLiteConnection): Int {
    return connection.prepare("SELECT changes()").use { statement ->
        statement.step()
        statement.getLong(0)
    }.toInt()
}

