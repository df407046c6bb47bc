/*
 * One function object serves two unrelated callbacks, and kind, set by the constructor, selects
 * which one. Kind 0 comes from the six-argument callback constructor. It receives a
 * NavGraphBuilder and registers a composable destination for each settings route, handing the
 * television flag, click callbacks and texts to the content holders. Kind 1 comes from the text
 * field constructor. It receives layout coordinates and updates a legacy text field's state: the
 * selection toolbar, handle visibility, the focused rect and the input session's layout data. The
 * seven fields hold differently typed values for each kind and are cast back in invoke, so the
 * constructor used and the branch taken must match.
 */
package app.settings.nav

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.notifyFocusedRect
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.isSelectionHandleInVisibleBound
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

class SettingsNavHostBuilder : (Any?) -> Unit {
    /**
     * 0 means nav graph registration; any other value, here only 1, means text field positioning.
     */
    private val kind: Int
    /**
     * Holds the simple-item callback for kind 0 and the LegacyTextFieldState for kind 1; the other
     * Any? fields are reused the same way.
     */
    private val onSimpleItemClick: Any?
    private val isTelevision: Boolean
    private val onDialogItemClick: Any?
    private val onContentClick: Any?
    private val onHomeClick: Any?
    private val onLoginStartClick: Any?

    /** Text field positioning callback; the captured values share the fields of the nav host builder. */
    constructor(
        state: LegacyTextFieldState,
        enabled: Boolean,
        windowInfo: WindowInfo,
        manager: TextFieldSelectionManager,
        value: TextFieldValue,
        offsetMapping: OffsetMapping
    ) {
        // For kind 1, isTelevision holds the enabled flag, and the window info, selection manager,
        // text value and offset mapping land in the click-named fields.
        kind = 1
        onSimpleItemClick = state
        isTelevision = enabled
        onDialogItemClick = windowInfo
        onContentClick = manager
        onHomeClick = value
        onLoginStartClick = offsetMapping
    }

    /**
     * For kind 0, the two strings are the texts shown on the home info and login start routes.
     */
    constructor(
        isTelevision: Boolean,
        onSimpleItemClick: () -> Unit,
        onDialogItemClick: () -> Unit,
        onContentClick: (Any?) -> Unit,
        onHomeClick: String,
        onLoginStartClick: String
    ) {
        kind = 0
        this.isTelevision = isTelevision
        this.onSimpleItemClick = onSimpleItemClick
        this.onDialogItemClick = onDialogItemClick
        this.onContentClick = onContentClick
        this.onHomeClick = onHomeClick
        this.onLoginStartClick = onLoginStartClick
    }

    /**
     * Each cast throws ClassCastException if arg, or a field, does not have the type its kind
     * expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val builder = arg as NavGraphBuilder
                val isTelevision = isTelevision
                val onSimpleItemClick = onSimpleItemClick as () -> Unit
                val onDialogItemClick = onDialogItemClick as () -> Unit
                val onContentClick = onContentClick as (Any?) -> Unit
                // Main settings receives all three callbacks; the options route below swaps the
                // simple and dialog callbacks and uses switch content kind 2, which casts the
                // second one to a no-argument function.
                builder.composable<MainSettingsRoute>(
                    content = SettingsScreenContent(isTelevision, onSimpleItemClick, onDialogItemClick, onContentClick).content
                )
                builder.composable<OptionsRoute>(
                    content = SettingsSwitchContent(isTelevision, onDialogItemClick, onSimpleItemClick, 2).content
                )
                // The content, device name and text entry routes use fixed enum content that
                // captures nothing.
                builder.composable<ContentRoute>(content = SettingsRouteContent.MAIN.content)
                builder.composable<ToggleRoute>(
                    content = SettingsToggleContent(isTelevision, onDialogItemClick).content
                )
                // SettingsTextContent kinds 0 and 1 render identically, so only the string differs
                // between these two routes.
                builder.composable<HomeInfoRoute>(
                    content = SettingsTextContent(onHomeClick as String, 0).content
                )
                builder.composable<LoginStartRoute>(
                    content = SettingsTextContent(onLoginStartClick as String, 1).content
                )
                builder.composable<DeviceNameRoute>(content = SettingsRouteContent.DETAIL.content)
                builder.composable<TextEntryRoute>(content = SettingsRouteContent.EXTRA.content)
                // Both switch routes receive the one-argument content callback, matching the cast
                // that switch content kinds 0 and 1 apply.
                builder.composable<SwitchRoute>(
                    content = SettingsSwitchContent(isTelevision, onDialogItemClick, onContentClick, 0).content
                )
                builder.composable<SecondarySwitchRoute>(
                    content = SettingsSwitchContent(isTelevision, onDialogItemClick, onContentClick, 1).content
                )
            }
            else -> {
                // The coordinates are stored on the state, and on the layout result when one
                // exists, before any of the code below reads them.
                val coordinates = arg as LayoutCoordinates
                val state = onSimpleItemClick as LegacyTextFieldState
                state.layoutCoordinates = coordinates
                state.layoutResult?.innerTextFieldCoordinates = coordinates
                // A disabled field only records its coordinates and skips the toolbar, handle and
                // input session updates.
                if (isTelevision) {
                    val manager = onContentClick as TextFieldSelectionManager
                    val value = onHomeClick as TextFieldValue
                    // In selection mode the toolbar shows only when the floating toolbar is
                    // requested and the window has focus, and each handle shows only while it lies
                    // within visible bounds.
                    if (state.handleState == HandleState.Selection) {
                        if (state.showFloatingToolbar && (onDialogItemClick as WindowInfo).isWindowFocused) {
                            manager.showSelectionToolbar()
                        } else {
                            manager.hideSelectionToolbar()
                        }
                        state.showSelectionHandleStart = manager.isSelectionHandleInVisibleBound(true)
                        state.showSelectionHandleEnd = manager.isSelectionHandleInVisibleBound(false)
                        // The cursor handle shows alongside a selection only when the selection is
                        // collapsed, e.g. start 3 and end 3.
                        state.showCursorHandle = value.selection.collapsed
                    } else if (state.handleState == HandleState.Cursor) {
                        // In cursor mode the cursor handle's visibility uses the start-handle
                        // bounds check.
                        state.showCursorHandle = manager.isSelectionHandleInVisibleBound(true)
                    }
                    val offsetMapping = onLoginStartClick as OffsetMapping
                    notifyFocusedRect(state, value, offsetMapping)
                    val layoutResult = state.layoutResult
                    if (layoutResult != null) {
                        val session = state.inputSession
                        // Layout data is pushed only when there is an input session and focus,
                        // attached inner coordinates, and known decoration box coordinates.
                        if (session != null && state.hasFocus) {
                            val innerCoordinates = layoutResult.innerTextFieldCoordinates
                            if (innerCoordinates != null && innerCoordinates.isAttached) {
                                val decorationCoordinates = layoutResult.decorationBoxCoordinates
                                if (decorationCoordinates != null) {
                                    // The transform rechecks attachment each time it is called and
                                    // leaves the matrix unchanged if the inner coordinates have
                                    // detached by then.
                                    val matrixTransform = { matrix: Matrix ->
                                        if (innerCoordinates.isAttached) {
                                            innerCoordinates.findRootCoordinates().transformFrom(innerCoordinates, matrix)
                                        }
                                    }
                                    // The inner bounds are the visible part of the inner field;
                                    // the decoration bounds are the decoration box expressed in
                                    // inner field coordinates.
                                    val innerBounds = innerCoordinates.visibleBounds()
                                    val decorationBounds = innerCoordinates.localBoundingBoxOf(decorationCoordinates, false)
                                    // Only the currently open input session receives the new layout.
                                    if (session.isOpen) {
                                        session.updateTextLayoutResult(
                                            value,
                                            offsetMapping,
                                            layoutResult.value,
                                            matrixTransform,
                                            innerBounds,
                                            decorationBounds
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
