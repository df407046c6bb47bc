/*
 * Runs a deferred call that passes one int to a target chosen by kind: a font-retrieval failure
 * callback, an IntConsumer, a static SideSheetBehavior call, or, for any kind other than 0 to 2,
 * an audio focus listener. Note that the constructor takes kind last, after target and value.
 */
package app.task;

import app.audio.AudioFocusHolder;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.function.IntConsumer;

public final class IntDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public IntDispatchRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((DrmTodayResult) this.target).onFontRetrievalFailed(this.value);
                return;
            case 1:
                ((IntConsumer) this.target).accept(this.value);
                return;
            case 2:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.value);
                return;
            default:
                ((AudioFocusHolder) this.target).listener.onAudioFocusChange(this.value);
                return;
        }
    }
}
