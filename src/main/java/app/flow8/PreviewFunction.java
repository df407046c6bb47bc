/*
 * Runs a no-argument callback whose action the mode picks. Mode 0 builds an N_2 from the preview
 * and 24. Any other mode hides and stops the preview, then reports 4 to onStateChange.
 */
package app.flow8;

import I7.A_2;

import X7.a_2;

import X7.c_2;

import androidx.lifecycle.N_2;

import app.io.UiUtilsKt;

import vn.norsato.vtvprime.player.preview.MediaPlayerPreview;

public final class PreviewFunction implements a_2 {

    public final int mode;

    public final MediaPlayerPreview preview;

    public PreviewFunction(MediaPlayerPreview preview, int mode) {
        this.mode = mode;
        this.preview = preview;
    }

    @Override
    public final Object invoke() {
        // Mode is final, so each instance always takes the same branch.
        switch(mode) {
            default:
                int var = MediaPlayerPreview.FLAGS;
                
                UiUtilsKt.hide(preview);
                preview.stop();
                {
                    c_2 function = preview.onStateChange;

                    // A null listener skips the report, and hide and stop still run.
                    if(function != null)
                        function.invoke(4);
                }

                return A_2.a;
            case 0:
                var = MediaPlayerPreview.FLAGS;

                return new N_2(preview, 24);
        }
    }
}
