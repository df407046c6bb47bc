/*
 * Ends an ad or loading pause and resumes the player. It clears the holder's current ad, sets
 * loading to false, passes enterTransition to u0.y_2.a and then calls play on the player. The same
 * four steps run for every kind, and the action returns Unit.
 */
package app.player4;

import ads.PlayerStateHolder;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResumePlaybackAction implements Function0 {
    public final int kind;
    public final PlayerStateHolder state;
    public final u0.y_2 enterTransition;
    public final ExoPlayer player;

    public ResumePlaybackAction(PlayerStateHolder playerStateHolder, u0.y_2 enterTransition, ExoPlayer exoPlayer, int n) {
        this.kind = n;
        this.state = playerStateHolder;
        this.enterTransition = enterTransition;
        this.player = exoPlayer;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                this.state.setCurrentAd(null);
                this.state.setLoading(false);
                u0.y_2.a(this.enterTransition);
                ((t2.g_2)this.player).play();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        // Holder state is reset before the player is touched. The cast on the play line throws
        // ClassCastException if the ExoPlayer is not a t2.g_2.
        this.state.setCurrentAd(null);
        this.state.setLoading(false);
        u0.y_2.a(this.enterTransition);
        ((t2.g_2)this.player).play();
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
