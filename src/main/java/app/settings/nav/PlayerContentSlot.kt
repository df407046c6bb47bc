/*
 * Supplies the body of one of two composable slots, chosen by kind: a settings row with a menu
 * beside an about panel, or an overlay card for the content now playing. The two constructors fill
 * the same fields with different objects, so fields such as firstList, player and content mean
 * different things per kind and are cast back inside invoke. invoke takes a scope, the Composer
 * and an integer flag set. It keeps each callback it builds and rebuilds one only when a value
 * that callback captures changes. It then passes those callbacks and the derived strings to
 * SettingsMenu and AboutPanel, or to PlayerOverlay.
 */
package app.settings.nav

import about.AboutPanel
import account.AccountInfo
import actions.ForwardingAction
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.media3.exoplayer.ExoPlayer
import badge.RatingBadge
import badge.RatingBadgeSlot
import callbacks.ContentAction
import callbacks.ContentCallback
import clicks.ClickAction
import controls.PlayerControlAction
import ext.clickableItem
import ext.toImmutable
import focusstate.StateUpdater
import format.ageRatingLabel
import menu.SettingsMenu
import app.content.AgeRating
import playback.PlayerController
import ads.PlayerStateHolder
import player.PlayerOverlay
import theme.AppTypography
import theme.LocalAppTypography
import theme.ratingDetailStyle
import theme.ratingTitleStyle
import app.player.tracks.MediaTrackController
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import widgets.HorizontalSpacer

class PlayerContentSlot : Function3<Any?, Any?, Any?, Unit> {
    // 0 runs the settings row body, 1 the player card body
    val kind: Int
    /**
     * In kind 0 the three list fields hold shelves, plugins and EPG filters, with Unit stored in
     * place of a null list. In kind 1 they hold the PlayerStateHolder, the X7.g_2 handler and the
     * X7.h_2 handler.
     */
    val firstList: Any
    val secondList: Any
    val thirdList: Any
    val onPlayRequest: () -> Unit
    /**
     * Holds the AccountInfo shown by AboutPanel in kind 0, and the MediaTrackController captured
     * by the track action in kind 1.
     */
    val castCallback: Any
    /**
     * Holds a plain () -> Unit for AboutPanel in kind 0, and a j8.b_2 passed to PlayerOverlay in
     * kind 1.
     */
    val onBackPress: Any
    /**
     * Holds the SettingsViewModel in kind 0, which every settings callback and both document URLs
     * come from. In kind 1 it holds the ExoPlayer handed to PlayerOverlay.
     */
    val player: Any
    /**
     * Holds a () -> Unit passed to AboutPanel in kind 0, and the PlayerController behind the three
     * control actions in kind 1.
     */
    val playerState: Any
    /**
     * Holds the row Modifier in kind 0 and the PlayingContent in kind 1.
     */
    val content: Any
    val scope: u0.y_2
    val onEvent: (Any?) -> Unit
    /**
     * Kind 0 reads its value as a Boolean for AboutPanel. Kind 1 only captures it in the
     * StateUpdater focus callback.
     */
    val visibleState: b0.W_2

    /**
     * Builds the settings-row variant. A null list is stored as Unit so that every field stays
     * non-null.
     */
    constructor(
        modifier: Modifier,
        scope: u0.y_2,
        player: SettingsViewModel,
        onPlayRequest: () -> Unit,
        shelves: List<*>?,
        plugins: List<*>?,
        epgFilters: List<*>?,
        castCallback: AccountInfo,
        onBackPress: () -> Unit,
        playerState: () -> Unit,
        onEvent: (Any?) -> Unit,
        visibleState: b0.W_2
    ) {
        this.kind = 0
        this.content = modifier
        this.scope = scope
        this.player = player
        this.onPlayRequest = onPlayRequest
        // For example, null shelves store Unit here; later the cast firstList as? List<*> yields
        // null, and that null is what toImmutable receives.
        this.firstList = shelves ?: Unit
        this.secondList = plugins ?: Unit
        this.thirdList = epgFilters ?: Unit
        this.castCallback = castCallback
        this.onBackPress = onBackPress
        this.playerState = playerState
        this.onEvent = onEvent
        this.visibleState = visibleState
    }

    /**
     * Builds the player-card variant. The onPlayRequest field takes onPlayRequestAction, while the
     * X7.g_2 parameter named onPlayRequest goes into secondList.
     */
    constructor(
        scope: u0.y_2,
        content: PlayingContent,
        player: ExoPlayer,
        onBackPress: j8.b_2,
        playerState: PlayerController,
        onEvent: (Any?) -> Unit,
        playerHolder: PlayerStateHolder,
        onPlayRequest: X7.g_2,
        onPlayRequestAction: () -> Unit,
        onKeyEvent: X7.h_2,
        mediaTracks: MediaTrackController,
        visibleState: b0.W_2
    ) {
        this.kind = 1
        this.scope = scope
        this.content = content
        this.player = player
        this.onBackPress = onBackPress
        this.playerState = playerState
        this.onEvent = onEvent
        this.firstList = playerHolder
        this.secondList = onPlayRequest
        this.onPlayRequest = onPlayRequestAction
        this.thirdList = onKeyEvent
        this.castCallback = mediaTracks
        this.visibleState = visibleState
    }

    /**
     * p1 is the layout scope, p2 the Composer and p3 an integer flag set. The else branch covers
     * every kind other than 0, though the constructors only set 0 or 1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (this.kind) {
            0 -> {
                val areaScope = p1 as E.u_2
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // When the flags masked with 0x11 equal exactly 16 and G() returns true, only X()
                // runs and no content is emitted. For example, flags 17 mask to 17, so the row is
                // built.
                if ((flags and 0x11) == 16 && (composer as b0.q).G()) {
                    (composer as b0.q).X()
                } else {
                    val padding = 32f
                    val rowModifier = E.c_2.q(content as Modifier, 0f, 0f, padding, 0f, 11)
                    val measurePolicy = E.Z_2.a(E.i_2.a, p0.c_2.B, composer, 0)
                    val impl = composer as b0.q
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = p0.a_2.e(composer, rowModifier)
                    val nodeFactory = P0.f_2.b
                    impl.h0()
                    if (impl.S) impl.k(nodeFactory)
                    else impl.r0()
                    b0.r_2.y(P0.f_2.e, composer, measurePolicy)
                    b0.r_2.y(P0.f_2.d, composer, localMap)
                    b0.r_2.s(composer, keyHash, P0.f_2.f)
                    b0.r_2.v(composer, P0.f_2.g)
                    b0.r_2.y(P0.f_2.c, composer, materialized)
                    val rowScope = E.c0_2.a
                    val baseModifier = Modifier
                    // The menu passes 0.25f and the panel later passes 0.75f to the same E.c0_2.a
                    // call, so the two shares sum to 1.
                    val menuModifier = u0.d_2.k(E.c_2.q(E.c0_2.a(rowScope, baseModifier, 0.25f), 0f, 24f, 0f, 0f, 13), scope)
                    impl.d0(5004770)
                    val viewModel = player as SettingsViewModel
                    val menuFocusChanged = impl.h(viewModel)
                    var menuFocusCallback = impl.R()
                    val empty = Composer.Empty
                    // The stored callback is reused unless h reports that the view model changed,
                    // or the stored value is Composer.Empty, the library's marker for nothing
                    // stored yet. Each SettingsViewModelCallback below follows this pattern, told
                    // apart by its tag 0, 1 or 2.
                    if (menuFocusChanged || menuFocusCallback == empty) {
                        menuFocusCallback = SettingsViewModelCallback(viewModel, 0)
                        impl.o0(menuFocusCallback)
                    }
                    val onMenuFocus = menuFocusCallback as (Any?) -> Unit
                    impl.p(false)
                    val focusedMenuModifier = u0.d_2.v(menuModifier, onMenuFocus)
                    impl.d0(-1633490746)
                    val viewModelChanged = impl.h(viewModel)
                    val playAction = onPlayRequest
                    // The click action captures both the view model and onPlayRequest, so a change
                    // in either one recreates it. The non-short-circuit or makes both checks run
                    // every time.
                    val clickChanged = viewModelChanged or impl.f(playAction)
                    var clickAction = impl.R()
                    if (clickChanged || clickAction == empty) {
                        clickAction = ClickAction(4, viewModel, playAction)
                        impl.o0(clickAction)
                    }
                    val onMenuClick = clickAction as () -> Unit
                    impl.p(false)
                    val clickableMenuModifier = clickableItem(focusedMenuModifier, onMenuClick, null, null, 14)
                    // In kind 0 these casts turn a stored Unit into null. Any value that is not a
                    // List also becomes null instead of throwing.
                    val firstItems = toImmutable(firstList as? List<*>)
                    val secondItems = toImmutable(secondList as? List<*>)
                    val thirdItems = toImmutable(thirdList as? List<*>)
                    impl.d0(5004770)
                    val selectChanged = impl.h(viewModel)
                    var selectCallback = impl.R()
                    if (selectChanged || selectCallback == empty) {
                        selectCallback = SettingsViewModelCallback(viewModel, 1)
                        impl.o0(selectCallback)
                    }
                    val onMenuSelect = selectCallback as (Any?) -> Unit
                    impl.p(false)
                    SettingsMenu(clickableMenuModifier, firstItems, secondItems, thirdItems, onMenuSelect, composer, 0, 0)
                    // Places a spacer of 40 between the menu and the panel inside the same row
                    // scope.
                    HorizontalSpacer(rowScope, 40, null, composer, 54)
                    val panelBaseModifier = E.c0_2.a(rowScope, baseModifier, 0.75f)
                    impl.d0(5004770)
                    val panelFocusChanged = impl.h(viewModel)
                    var panelFocusCallback = impl.R()
                    if (panelFocusChanged || panelFocusCallback == empty) {
                        panelFocusCallback = SettingsViewModelCallback(viewModel, 2)
                        impl.o0(panelFocusCallback)
                    }
                    val onPanelFocus = panelFocusCallback as (Any?) -> Unit
                    impl.p(false)
                    val panelModifier = u0.d_2.v(panelBaseModifier, onPanelFocus)
                    val appInfo = viewModel.appInfoRepository
                    val configManager = appInfo.configManager
                    val cachedConfig = configManager.cachedConfig
                    // Terms and policy each use cachedConfig and fall back to defaultConfig() when
                    // it is null. The version replaces {version} with case ignored, so the
                    // template terms-{VERSION} with version 3 becomes terms-3.
                    val terms = (cachedConfig ?: configManager.defaultConfig()).termsDocument
                    val termsVersion = terms.version
                    val termsUrl = terms.urlTemplate.replace("{version}", termsVersion, true)
                    val policyConfigManager = appInfo.configManager
                    val policyCachedConfig = policyConfigManager.cachedConfig
                    val policy = (policyCachedConfig ?: policyConfigManager.defaultConfig()).policyDocument
                    val policyVersion = policy.version
                    val policyUrl = policy.urlTemplate.replace("{version}", policyVersion, true)
                    // The value must hold a Boolean, or this cast throws ClassCastException.
                    val visible = visibleState.value as Boolean
                    val stateAction = playerState as () -> Unit
                    val eventCallback = onEvent
                    AboutPanel(panelModifier, castCallback as AccountInfo, termsUrl, policyUrl, visible, onBackPress as () -> Unit, stateAction, eventCallback, composer, 0)
                    impl.p(true)
                }
                return Unit
            }
            else -> {
                val cardScope = p1 as E.B
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // Applies the same flag test as kind 0: masked flags of 16 together with G()
                // returning true mean only X() runs.
                if ((flags and 0x11) == 16 && (composer as b0.q).G()) {
                    (composer as b0.q).X()
                } else {
                    val baseModifier = Modifier
                    val impl = composer as b0.q
                    impl.d0(5004770)
                    var focusCallback = impl.R()
                    val empty = Composer.Empty
                    // Unlike the other stored lambdas this one has no change check. The
                    // StateUpdater with tag 7 is built only while the stored value is
                    // Composer.Empty.
                    if (focusCallback == empty) {
                        val state = visibleState
                        focusCallback = StateUpdater(state, 7)
                        impl.o0(focusCallback)
                    }
                    val onFocus = focusCallback as (Any?) -> Unit
                    impl.p(false)
                    val cardModifier = u0.d_2.k(u0.d_2.v(baseModifier, onFocus), scope)
                    val playing = content as PlayingContent
                    val noDetails: String? = null
                    val badge: RatingBadge?
                    val video = playing.video
                    val videoTitle: String?
                    if (video != null) videoTitle = video.title
                    else videoTitle = null
                    // A missing video or a null title gives an empty title, never null.
                    val title = videoTitle ?: ""
                    var rating = playing.ageRating
                    // UNKNOWN is handled like a missing rating, so no label is made and the badge
                    // stays null.
                    if (rating == null || rating == AgeRating.UNKNOWN) rating = null
                    val ratingLabel: String?
                    if (rating != null) ratingLabel = ageRatingLabel(rating)
                    else ratingLabel = null
                    impl.d0(134288999)
                    if (ratingLabel == null) badge = null
                    else {
                        val warnings = playing.contentWarnings
                        // Warnings are joined with the default separator, so [violence, language]
                        // becomes "violence, language". Null warnings leave the details null.
                        val details = if (warnings != null) warnings.joinToString() else noDetails
                        impl.d0(-2144489828)
                        val typographyLocal = LocalAppTypography
                        // Typography is read from LocalAppTypography twice: its label style shapes
                        // the badge title and its caption style shapes the details.
                        val typography = impl.j(typographyLocal) as AppTypography
                        impl.p(false)
                        val titleStyle = ratingTitleStyle(typography.label)
                        impl.d0(-2144489828)
                        val detailTypography = impl.j(typographyLocal) as AppTypography
                        impl.p(false)
                        val detailStyle = ratingDetailStyle(detailTypography.caption)
                        badge = RatingBadge(ratingLabel, details, titleStyle, detailStyle)
                    }
                    impl.p(false)
                    // The slot is created even when badge is null, so PlayerOverlay always
                    // receives a RatingBadgeSlot.
                    val badgeSlot = RatingBadgeSlot(badge, 2)
                    impl.d0(5004770)
                    // Three actions share one controller and differ only by tag 5, 6 or 7. Each is
                    // recreated when f reports that the controller changed.
                    val controller = playerState as PlayerController
                    val firstControlChanged = impl.f(controller)
                    var firstControl = impl.R()
                    if (firstControlChanged || firstControl == empty) {
                        firstControl = PlayerControlAction(controller, 5)
                        impl.o0(firstControl)
                    }
                    val onFirstControl = firstControl as () -> Unit
                    impl.p(false)
                    impl.d0(5004770)
                    val secondControlChanged = impl.f(controller)
                    var secondControl = impl.R()
                    if (secondControlChanged || secondControl == empty) {
                        secondControl = PlayerControlAction(controller, 6)
                        impl.o0(secondControl)
                    }
                    val onSecondControl = secondControl as () -> Unit
                    impl.p(false)
                    impl.d0(5004770)
                    val thirdControlChanged = impl.f(controller)
                    var thirdControl = impl.R()
                    if (thirdControlChanged || thirdControl == empty) {
                        thirdControl = PlayerControlAction(controller, 7)
                        impl.o0(thirdControl)
                    }
                    val onThirdControl = thirdControl as () -> Unit
                    impl.p(false)
                    impl.d0(-1746271574)
                    val stateHolder = firstList as PlayerStateHolder
                    val holderChanged = impl.f(stateHolder)
                    val eventHandler = secondList as X7.g_2
                    // The content callback captures the state holder, the X7.g_2 handler and the
                    // playing content, and any of the three changing rebuilds it with tag 24.
                    val contentChanged = holderChanged or impl.f(eventHandler) or impl.f(playing)
                    var contentCallback = impl.R()
                    if (contentChanged || contentCallback == empty) {
                        contentCallback = ContentCallback(stateHolder, 24, eventHandler, playing)
                        impl.o0(contentCallback)
                    }
                    val onContentEvent = contentCallback as (Any?) -> Unit
                    impl.p(false)
                    impl.d0(5004770)
                    val playAction = onPlayRequest
                    val playChanged = impl.f(playAction)
                    var forwardAction = impl.R()
                    if (playChanged || forwardAction == empty) {
                        // Wraps onPlayRequest with tag 14 and is rebuilt only when that lambda
                        // changes.
                        forwardAction = ForwardingAction(14, playAction)
                        impl.o0(forwardAction)
                    }
                    val onForward = forwardAction as () -> Unit
                    impl.p(false)
                    impl.d0(-1746271574)
                    val keyHandler = thirdList as X7.h_2
                    // The track action depends on the key handler, the playing content and the
                    // track controller. A change in any one recreates it with tag 18.
                    val keyChanged = impl.f(keyHandler) or impl.f(playing)
                    val tracks = castCallback as MediaTrackController
                    val trackChanged = keyChanged or impl.f(tracks)
                    var trackAction = impl.R()
                    if (trackChanged || trackAction == empty) {
                        trackAction = ContentAction(keyHandler, 18, playing, tracks)
                        impl.o0(trackAction)
                    }
                    val onTrackAction = trackAction as () -> Unit
                    impl.p(false)
                    // The overlay receives the title derived above plus subtitle, description,
                    // isLive and startTime taken straight from the playing content, along with
                    // every cached callback and the badge slot.
                    PlayerOverlay(cardModifier, player as ExoPlayer, title, playing.subtitle, playing.description, onBackPress as j8.b_2, playing.isLive, playing.startTime, onFirstControl, onSecondControl, onThirdControl, badgeSlot, onEvent, onContentEvent, onForward, onTrackAction, impl, 0, 0, 0)
                }
                return Unit
            }
        }
    }
}
