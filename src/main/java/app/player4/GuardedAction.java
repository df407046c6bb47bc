/*
 * Decides, from the ad and loading state in a PlayerStateHolder, whether a wrapped action runs or
 * something else happens instead. The kind number picks the rule. It can run the action only when
 * not loading, or only when neither loading nor showing an ad. It can dismiss an ad or a load
 * before anything else, or run the action and then clear loading. It can also read the action's
 * Boolean result and fall back to startIfNotPlaying or requestPod. All reads and writes go to the
 * shared holder, and invoke always returns Unit.
 */
package app.player4;

import ads.PlayerStateHolder;
import b0.O0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.config.PlayerScreenKt;

public final class GuardedAction implements Function0 {
    public final int kind;
    public final Function0 action;
    public final PlayerStateHolder state;

    /**
     * Both constructors set the same three fields with the parameters in swapped order, so a
     * caller can pass either the action or the holder first; kind is last in both.
     */
    public GuardedAction(Function0 action0, PlayerStateHolder playerStateHolder, int n) {
        this.kind = n;
        this.action = action0;
        this.state = playerStateHolder;
    }

    public GuardedAction(PlayerStateHolder playerStateHolder, Function0 action0, int n) {
        this.kind = n;
        this.state = playerStateHolder;
        this.action = action0;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        PlayerStateHolder playerStateHolder = this.state;
        Function0 action0 = this.action;
        // Kinds share rules in groups. Kinds 0 to 5 check loading only, and 8 and 9 also check for
        // an ad. Kinds 6, 7 and 12 to 15 read the action's Boolean result. Kind 11 runs the action
        // and then clears loading. Kind 10 and any other value take the dismiss-first chain.
        switch (kind) {
            default: {
                PlayerStateHolder playerStateHolder14 = playerStateHolder;
                // Dismiss-first chain: each call undoes at most one thing and returns. With an ad
                // showing, the first call clears only the ad. If loading is still true, the next
                // call clears it, and the action runs only on a call that finds both clear.
                if (playerStateHolder14.getCurrentAd() != null) {
                    playerStateHolder14.setCurrentAd(null);
                    Unit unit = Unit.INSTANCE;
                    return unit;
                }
                if (playerStateHolder14.isLoading()) {
                    playerStateHolder14.setLoading(false);
                    Unit unit = Unit.INSTANCE;
                    return unit;
                }
                action0.invoke();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 15: {
                // The action's result is cast and unboxed, so the action must return a non-null
                // Boolean. True means the action handled the event; false makes startIfNotPlaying
                // run on the holder.
                if (!(boolean)action0.invoke()) {
                    PlayerScreenKt.startIfNotPlaying(playerStateHolder);
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 14: {
                if (!(boolean)action0.invoke()) {
                    PlayerScreenKt.startIfNotPlaying(playerStateHolder);
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 13: {
                if (!(boolean)action0.invoke()) {
                    PlayerScreenKt.startIfNotPlaying(playerStateHolder);
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 12: {
                if (!(boolean)action0.invoke()) {
                    PlayerScreenKt.startIfNotPlaying(playerStateHolder);
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 11: {
                action0.invoke();
                // Loading is cleared only after the action returns, so the action still sees the
                // loading state as it was when invoked.
                playerStateHolder.setLoading(false);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 10: {
                PlayerStateHolder playerStateHolder3 = playerStateHolder;
                if (playerStateHolder3.getCurrentAd() != null) {
                    playerStateHolder3.setCurrentAd(null);
                    Unit unit = Unit.INSTANCE;
                    return unit;
                }
                if (playerStateHolder3.isLoading()) {
                    playerStateHolder3.setLoading(false);
                    Unit unit = Unit.INSTANCE;
                    return unit;
                }
                action0.invoke();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 9: {
                PlayerStateHolder playerStateHolder4 = playerStateHolder;
                // Both checks must pass; a load in progress or an ad present skips the action
                // silently.
                if (!playerStateHolder4.isLoading() && !playerStateHolder4.hasCurrentAd()) {
                    action0.invoke();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 8: {
                PlayerStateHolder playerStateHolder5 = playerStateHolder;
                if (!playerStateHolder5.isLoading() && !playerStateHolder5.hasCurrentAd()) {
                    action0.invoke();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 7: {
                if (!(boolean)action0.invoke()) {
                    PlayerStateHolder playerStateHolder6 = playerStateHolder;
                    // This runs only when the action returns false and the holder is neither
                    // loading nor holding an ad. The finished flag is then set to false before
                    // requestPod is called; if either check fails, nothing changes.
                    if (!playerStateHolder6.isLoading() && !playerStateHolder6.hasCurrentAd()) {
                        ((O0_2)playerStateHolder6.finished).setValue(false);
                        playerStateHolder6.requestPod();
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 6: {
                if (!(boolean)action0.invoke()) {
                    PlayerStateHolder playerStateHolder7 = playerStateHolder;
                    if (!playerStateHolder7.isLoading() && !playerStateHolder7.hasCurrentAd()) {
                        ((O0_2)playerStateHolder7.finished).setValue(false);
                        playerStateHolder7.requestPod();
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 5: {
                PlayerStateHolder playerStateHolder8 = playerStateHolder;
                // Loading-only check, shared by kinds 0 to 5; an ad on screen does not block the
                // action here.
                if (!playerStateHolder8.isLoading()) {
                    action0.invoke();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 4: {
                PlayerStateHolder playerStateHolder9 = playerStateHolder;
                if (!playerStateHolder9.isLoading()) {
                    action0.invoke();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 3: {
                PlayerStateHolder playerStateHolder10 = playerStateHolder;
                if (!playerStateHolder10.isLoading()) {
                    action0.invoke();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 2: {
                PlayerStateHolder playerStateHolder11 = playerStateHolder;
                if (!playerStateHolder11.isLoading()) {
                    action0.invoke();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                PlayerStateHolder playerStateHolder12 = playerStateHolder;
                if (!playerStateHolder12.isLoading()) {
                    action0.invoke();
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: 
        }
        // Kind 0 has no body in the switch and lands here, applying the same loading-only check as
        // kinds 1 to 5.
        PlayerStateHolder playerStateHolder13 = playerStateHolder;
        if (!playerStateHolder13.isLoading()) {
            action0.invoke();
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
