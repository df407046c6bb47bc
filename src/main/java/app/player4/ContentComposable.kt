/*
 * Builds one of four pieces of UI from a single four-argument callable. Kind 0 is a content row
 * with a title and time range, kind 1 a SearchItem entry, and kind 2 an OptionList; any other kind
 * builds a video card inside a FocusableSurface. Each constructor fixes the kind and stores its
 * arguments in six untyped fields, so what a field holds depends on the kind, and invoke casts it
 * back. Every branch takes the composer from p3 and repeats one pattern: it reads composer.R() and
 * builds a new callback only when an input check reports true or the value is the empty marker,
 * then hands it to composer.o0. Each d0 call in invoke is matched by one p(false).
 */
package app.player4

import E.e0_2
import app.player.view.MultiActionLambda
import app.player6.FocusChangeCallback
import ads.PlayerStateHolder
import lambdas.ItemClickLambda
import app.elverel.ElveRelStyles
import elverel.VideoCardContent
import app.player3.PlayerProgressState
import search.SearchItem
import searchui.ItemAction
import text.textOrDefault
import theme.AppColors
import theme.FocusableSurface
import theme.LocalAppColors
import timeformat.formatTime
import ui.OptionList
import ui.SelectableItem
import ui.thenOrElse
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * Composable content lambda; [kind] selects which of the captured values are used.
 */
internal class ContentComposable private constructor(
    private val kind: Int,
    private val source: Any?,
    private val selection: Any?,
    private val target: Any?,
    private val extra: Any?,
    private val content: Any?,
    private val handler: Any?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Kind 1 stores items in source, selectedId in selection, focusRequester in target, playingId
     * in extra, onClick in content and onFocus in handler.
     */
    constructor(
        items: j8.b_2,
        selectedId: String?,
        focusRequester: u0.y_2,
        playingId: String?,
        onClick: Function1<*, *>,
        onFocus: Function1<*, *>,
    ) : this(1, items, selectedId, focusRequester, playingId, onClick, onFocus)

    /**
     * Kind 3 reaches the else branch. playingId and focusRequester swap places in the delegation,
     * so target holds the requester and extra the playing id; styles goes to content and onClick
     * to handler.
     */
    constructor(
        videos: List<*>,
        selectedId: String?,
        playingId: String?,
        focusRequester: u0.y_2,
        styles: ElveRelStyles,
        onClick: Function1<*, *>,
    ) : this(3, videos, selectedId, focusRequester, playingId, styles, onClick)

    /**
     * Kind 2 reorders heavily: title goes to source, onSelect to selection, options to target,
     * state to extra, playingContent to content and stateHolder to handler.
     */
    constructor(
        stateHolder: PlayerStateHolder,
        title: String?,
        options: List<*>,
        playingContent: PlayingContent,
        onSelect: Function1<*, *>,
        state: b0.W_2,
    ) : this(2, title, onSelect, options, state, playingContent, stateHolder)

    /**
     * Kind 0 stores focusWhenActive in selection and focusWhenInactive in extra;
     * FocusPropertiesBlock later receives them in that order, while focusRequester sits in target.
     */
    constructor(
        state: PlayerProgressState,
        focusRequester: u0.y_2,
        playingContent: PlayingContent,
        stateHolder: PlayerStateHolder,
        focusWhenActive: u0.y_2,
        focusWhenInactive: u0.y_2,
    ) : this(0, state, focusWhenActive, focusRequester, focusWhenInactive, playingContent, stateHolder)

    /**
     * p2, p3 and p4 carry a flag or index, the composer and a change bitmask. Only the else branch
     * reads p1, passing it to composer.f.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ) {
        val modifier = p0.o_2.b

        // Every value read from composer.R() is compared with this marker by identity; a match
        // forces the value to be built again.
        val empty = b0.l_2.a

        when (kind) {
            0 -> {
                val visible = p2 as Boolean
                val composer = p3 as b0.q
                // When p2 is true the alpha argument is 0.0f, otherwise 1.0f.
                val alphaModifier = t0.g_2.a(modifier, if (visible) 0.0f else 1.0f)
                composer.d0(-1746271574)
                val state = source as PlayerProgressState
                val stateChanged = composer.f(state)
                var focusBlock = composer.R()
                // Only state is checked, so a new state or the empty marker rebuilds the block;
                // changing either requester alone keeps the old one.
                if (stateChanged || focusBlock === empty) {
                    focusBlock = FocusPropertiesBlock(
                        state,
                        selection as u0.y_2,
                        extra as u0.y_2,
                        0
                    )
                    composer.o0(focusBlock)
                }
                composer.p(false)
                // The alpha step comes first, then the focus block through u0.d_2.i, then target
                // through u0.d_2.k.
                val focusModifier = u0.d_2.k(
                    u0.d_2.i(alphaModifier, focusBlock as Function1<Any?, Unit>),
                    target as u0.y_2
                )
                val playingContent = content as PlayingContent
                val fallbackTitle = u4.b_2.V(2131952542, composer)
                val title = textOrDefault(playingContent.title, fallbackTitle)
                val builder = StringBuilder()
                // Either time may be null, and the separator is added only when both exist.
                // Example: a start time alone gives just its formatted text; no times give an
                // empty string.
                val startTime = playingContent.startTime
                if (startTime != null) {
                    builder.append(formatTime(startTime))
                }
                val endTime = playingContent.endTime
                if (startTime != null && endTime != null) {
                    builder.append(" - ")
                }
                if (endTime != null) {
                    builder.append(formatTime(endTime))
                }
                val timeRange = builder.toString()
                composer.d0(5004770)
                val stateHolder = handler as PlayerStateHolder
                val holderChanged = composer.f(stateHolder)
                var onClick = composer.R()
                // StateHolderAction kind 4 is rebuilt only when the state holder changes or the
                // empty marker comes back.
                if (holderChanged || onClick === empty) {
                    onClick = StateHolderAction(stateHolder, 4)
                    composer.o0(onClick)
                }
                composer.p(false)
                com.draribex.plugin.adapters.base.b_2.g(
                    focusModifier,
                    title,
                    timeRange,
                    onClick as Function0<Unit>,
                    composer,
                    0
                )
            }
            1 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as b0.q
                val changed = (p4 as Number).toInt()
                // If bits 0x30 of p4 are clear, the index check adds 32 or 16. Example: p4 = 0 and
                // composer.d(index) false gives dirty = 16.
                val dirty = if ((changed and 0x30) == 0) {
                    changed or if (composer.d(index)) 32 else 16
                } else changed
                // The build is skipped only when bits 0x80 and 0x10 are set, bit 0x01 is clear and
                // composer.G() holds; then composer.X() runs and the method returns. With dirty =
                // 16 the masked value is 16, so the item is built.
                if ((dirty and 0x91) == 144 && composer.G()) {
                    composer.X()
                    return
                }
                val items = source as j8.b_2
                // The index wraps with modulo, so with 5 items index 7 shows item 2. The
                // collection must not be empty, because % 0 throws.
                val item = items[index % items.size] as SearchItem
                val selectedId = selection as String?
                val itemModifier = thenOrElse(
                    modifier,
                    selectedId == item.id,
                    u0.d_2.k(modifier, target as u0.y_2),
                    modifier
                )
                // A non-null playingId decides alone; only when it is null does the selected item
                // count as playing. Example: playingId null and selectedId "a" marks "a";
                // playingId "b" marks only "b".
                val playingId = extra as String?
                val isPlaying = if (playingId == null) {
                    selectedId == item.id
                } else {
                    playingId == item.id
                }
                // A null title is shown as an empty string.
                val title = item.title ?: ""
                composer.d0(-1633490746)
                val onClick = content as Function1<Any?, Unit>
                // Both actions are checked against the lambda and the item, so a different item at
                // the same index gets new actions; ItemAction uses kind 0 for click and kind 1 for
                // focus.
                val clickChanged = composer.f(onClick) or composer.f(item)
                var clickAction = composer.R()
                if (clickChanged || clickAction === empty) {
                    clickAction = ItemAction(onClick, item, 0)
                    composer.o0(clickAction)
                }
                composer.p(false)
                composer.d0(-1633490746)
                val onFocus = handler as Function1<Any?, Unit>
                val focusChanged = composer.f(onFocus) or composer.f(item)
                var focusAction = composer.R()
                if (focusChanged || focusAction === empty) {
                    focusAction = ItemAction(onFocus, item, 1)
                    composer.o0(focusAction)
                }
                composer.p(false)
                SelectableItem(
                    itemModifier,
                    isPlaying,
                    item.image,
                    title,
                    item.label,
                    clickAction as Function0<Unit>,
                    focusAction as Function0<Unit>,
                    composer,
                    0
                )
            }
            2 -> {
                val visible = p2 as Boolean
                val composer = p3 as b0.q
                val changed = (p4 as Number).toInt()
                composer.d0(5004770)
                val visibleChanged =
                    ((changed and 0x70) xor 0x30) > 32 && composer.g(visible) || (changed and 0x30) == 32
                var layerBlock = composer.R()
                if (visibleChanged || layerBlock === empty) {
                    layerBlock = io.ktor.client.plugins.auth.providers.a_2(visible, 3)
                    composer.o0(layerBlock)
                }
                composer.p(false)
                val layerModifier = w0.y_2.v(modifier, layerBlock as Function1<Any?, Unit>)
                composer.d0(-1633490746)
                val stateHolder = handler as PlayerStateHolder
                val holderChanged = composer.f(stateHolder)
                var focusCallback = composer.R()
                if (holderChanged || focusCallback === empty) {
                    // Only stateHolder is checked, so a change in the state held in extra does not
                    // rebuild this callback.
                    focusCallback = FocusChangeCallback(
                        stateHolder,
                        extra as b0.W_2,
                        0
                    )
                    composer.o0(focusCallback)
                }
                composer.p(false)
                val focusModifier = u0.d_2.v(
                    layerModifier,
                    focusCallback as Function1<Any?, Unit>
                )
                val options = app.subscription3.B.G(target as List<*>)
                composer.d0(-1633490746)
                val playingContent = content as PlayingContent
                val contentChanged = composer.f(playingContent)
                val onSelect = selection as Function1<Any?, Unit>
                // Both the playing content and onSelect are checked; MultiActionLambda kind 3
                // captures both.
                val selectChanged = contentChanged or composer.f(onSelect)
                var selectAction = composer.R()
                if (selectChanged || selectAction === empty) {
                    selectAction = MultiActionLambda(
                        3,
                        playingContent,
                        onSelect
                    )
                    composer.o0(selectAction)
                }
                composer.p(false)
                // The same title is passed as both the second and the fourth OptionList argument.
                val title = source as String
                OptionList(
                    focusModifier,
                    title,
                    null,
                    title,
                    null,
                    options,
                    selectAction as Function1<Any?, Unit>,
                    composer,
                    0,
                    20
                )
            }
            else -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as b0.q
                val changed = (p4 as Number).toInt()
                // Bit 4 or 2 comes from composer.f(p1) when bits 0x06 of p4 are clear. Bit 32 or
                // 16 comes from composer.d(index) when bits 0x30 are clear. Example: p4 = 0 with
                // both checks true gives dirty = 36.
                var dirty = if ((changed and 6) == 0) {
                    changed or if (composer.f(p1 as G.c_2)) 4 else 2
                } else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.d(index)) 32 else 16
                }
                // composer.U gets bit 0x01 and whether (dirty and 0x93) differs from 146. With
                // dirty = 36 the masked value is 0, so the second argument is true. A false result
                // runs composer.X() instead.
                if (composer.U(dirty and 1, (dirty and 0x93) != 146)) {
                    // Unlike kind 1, the index is not wrapped, so it must lie inside the list.
                    val video = (source as List<*>)[index] as EventExtraVideo
                    composer.d0(-165687145)
                    // isSelected compares with selection, while the card's use of target below
                    // depends on extra or index 0.
                    val isSelected = video.id == selection as String?
                    composer.d0(1849434622)
                    // This value has no input check. It is created only when composer.R() returns
                    // the empty marker, so later calls reuse the stored instance.
                    var remembered = composer.R()
                    if (remembered === empty) {
                        remembered = C.i_2()
                        composer.o0(remembered)
                    }
                    val interaction = remembered as C.i_2
                    composer.p(false)
                    val focusedState = x9.a_2.r(interaction, composer, 6)
                    val textColor: Long
                    // Both branches read LocalAppColors through composer.j and differ only in the
                    // field taken: highlight when focusedState is true, foreground otherwise.
                    if (focusedState.value as Boolean) {
                        composer.d0(-165566246)
                        composer.d0(-349599260)
                        val colors = composer.j(LocalAppColors) as AppColors
                        composer.p(false)
                        textColor = colors.highlight
                        composer.p(false)
                    } else {
                        composer.d0(-165479725)
                        composer.d0(-349599260)
                        val colors = composer.j(LocalAppColors) as AppColors
                        composer.p(false)
                        textColor = colors.foreground
                        composer.p(false)
                    }
                    // The first card (index 0) and the card whose id equals extra both get target
                    // through u0.d_2.k. The result is then passed with the styles' itemSpacing to
                    // e0_2.m.
                    val playingId = extra as String?
                    val cardModifier = e0_2.m(
                        thenOrElse(
                            modifier,
                            video.id == playingId || index == 0,
                            u0.d_2.k(modifier, target as u0.y_2),
                            modifier
                        ),
                        (content as ElveRelStyles).itemSpacing
                    )
                    val shape = s4.p_2.e(K.f_2.a(0), 6)
                    val scale = s4.t_2.d
                    val border = s4.p_2.a(null, s4.c_2.d, composer, 5)
                    val transparent = w0.s_2.g
                    val surfaceColors = s4.p_2.b(transparent, 0L, transparent, 0L, 0L, 0L, composer, 390, 58)
                    composer.d0(-1633490746)
                    val onClick = handler as Function1<Any?, Unit>
                    // onClick and the video are both checked; ItemClickLambda kind 9 captures
                    // both.
                    val clickChanged = composer.f(onClick) or composer.f(video)
                    var clickAction = composer.R()
                    if (clickChanged || clickAction === empty) {
                        clickAction = ItemClickLambda(onClick, video, 9)
                        composer.o0(clickAction)
                    }
                    composer.p(false)
                    // interaction goes to the surface directly. It also reaches VideoCardContent
                    // through focusedState, which was derived from it, together with isSelected,
                    // the text colour, the video and its index.
                    FocusableSurface(
                        clickAction as Function0<Unit>,
                        cardModifier,
                        null,
                        shape,
                        surfaceColors,
                        scale,
                        border,
                        null,
                        interaction,
                        j0.e_2.d(
                            -1456123615,
                            VideoCardContent(isSelected, textColor, video, index, focusedState),
                            composer
                        ),
                        composer,
                        905969664,
                        132
                    )
                    // Pairs with the d0(-165687145) call made before isSelected.
                    composer.p(false)
                } else {
                    composer.X()
                }
            }
        }
    }
}
