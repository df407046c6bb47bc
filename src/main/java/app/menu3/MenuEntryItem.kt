/*
 * Composes one settings entry chosen by kind: the app-info entry for 0 and the privacy entry for
 * any other value. Each branch either calls X() on the composer or builds the entry. To build it,
 * the branch remembers a click handler wrapping onClick and passes that handler, with state, to
 * DynamicEntryListItem.
 */
package app.menu3

import G.c_2
import app.callbacks.ItemClickCallback
import app.settings.nav.SettingsItem
import app.settings.ui.DynamicEntryListItem
import b0.m_2
import b0.q
import collection.view.b_2

class MenuEntryItem(val state: b_2, val onClick: (Any?) -> Unit, val kind: Int) : (c_2, m_2, Int) -> Unit {
    override fun invoke(scope: c_2, composer: m_2, changed: Int) {
        when (kind) {
            // For example, changed 0x10 masks to 16, so G() decides whether to skip; changed 0x11
            // masks to 17, so the entry is always built.
            0 -> {
                // Skip when nothing needs to be recomposed
                if ((changed and 0x11) == 16 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    val id = SettingsItem.APP_INFO
                    val composerImpl = composer as q
                    // The d0(5004770) call is matched by p(false) once the handler is settled, and
                    // the privacy branch uses the same pair.
                    composerImpl.d0(5004770)
                    val onClickChanged = composerImpl.f(onClick)
                    var clickHandler = composerImpl.R()
                    // Remembered handler is rebuilt only when the callback changes
                    if (onClickChanged || clickHandler === b0.l_2.a) {
                        // The 9 here and the 10 in the privacy branch are the only difference
                        // between the two branches' handlers.
                        clickHandler = ItemClickCallback(9, onClick)
                        composerImpl.o0(clickHandler)
                    }
                    val rememberedOnClick = clickHandler as Function1<*, *>
                    composerImpl.p(false)
                    // The handler passed is the one the composer holds, so a new ItemClickCallback
                    // is made only in the case checked above.
                    DynamicEntryListItem(null, id, state, rememberedOnClick, composerImpl, 48, 1)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    val id = SettingsItem.PRIVACY
                    val composerImpl = composer as q
                    composerImpl.d0(5004770)
                    val onClickChanged = composerImpl.f(onClick)
                    var clickHandler = composerImpl.R()
                    if (onClickChanged || clickHandler === b0.l_2.a) {
                        clickHandler = ItemClickCallback(10, onClick)
                        composerImpl.o0(clickHandler)
                    }
                    val rememberedOnClick = clickHandler as Function1<*, *>
                    composerImpl.p(false)
                    DynamicEntryListItem(null, id, state, rememberedOnClick, composerImpl, 48, 1)
                }
            }
        }
    }
}
