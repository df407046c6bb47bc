/*
 * Asks the root view of the fragment's binding to take focus when run. Both modes do exactly the
 * same thing.
 */
package app.ui.focus;

import app.binding2.ComposeOnlyBinding;

import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment;

/**
 * Moves focus back to the settings view.
 */
public final class FocusRequestRunnable implements Runnable {
    public final int mode;
    public final SettingFragment fragment;

    public FocusRequestRunnable(SettingFragment settingFragment, int mode) {
        this.mode = mode;
        this.fragment = settingFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The binding is fetched when the runnable runs, not at construction, so the
                // fragment must still have a binding at that point.
                this.fragment.getBinding().root.requestFocus();
                return;
            default:
                this.fragment.getBinding().root.requestFocus();
                return;
        }
    }
}
