/*
 * Observable state of one ad slot, identified by a pod index and an ad index. It holds five
 * MutableState values (loading, current ad, skippable, paused, finished) and two request channels.
 * requestPod and restart set loading before sending a value on podRequests. reset returns every
 * state to its start value, and showAd resets before installing the new ad.
 */
package ads;

import androidx.compose.runtime.d_2;
import b0.MutableState;
import b0.O0_2;
import app.subscription3.AppUtils2;
import o8.j_2;

public final class PlayerStateHolder {
    public final int adIndex;
    public final j_2 adRequests;
    public final MutableState currentAd;
    public final MutableState finished;
    public final MutableState loading;
    public final MutableState paused;
    public final int podIndex;
    public final j_2 podRequests;
    public final MutableState skippable;

    public PlayerStateHolder(int podIndex, int adIndex) {
        this.podIndex = podIndex;
        this.adIndex = adIndex;
        Boolean boolValueOf = Boolean.FALSE;
        // All flags start false and the current ad starts null, so a new holder reports hasAd
        // false and isFinished false.
        this.loading = d_2.i(boolValueOf);
        this.currentAd = d_2.i(null);
        this.skippable = d_2.i(boolValueOf);
        this.paused = d_2.i(boolValueOf);
        this.finished = d_2.i(boolValueOf);
        this.podRequests = AppUtils2.createChannel(-1, 6, null);
        this.adRequests = AppUtils2.createChannel(-1, 6, null);
    }

    public final PlanHolder getCurrentAd() {
        return (PlanHolder) ((O0_2) this.currentAd).getValue();
    }

    public final boolean isFinished() {
        return ((Boolean) ((O0_2) this.finished).getValue()).booleanValue();
    }

    public final boolean isLoading() {
        return ((Boolean) ((O0_2) this.loading).getValue()).booleanValue();
    }

    public final boolean isPaused() {
        return ((Boolean) ((O0_2) this.paused).getValue()).booleanValue();
    }

    public final boolean hasAd() {
        return getCurrentAd() != null;
    }

    public final void requestPod() {
        // Loading is set before the request is sent, so observers see the loading state before any
        // collector can clear it.
        setLoading(true);
        this.podRequests.trySend_JP2dKIU(Integer.valueOf(this.podIndex));
    }

    public final void setSkippable(boolean skippable) {
        ((O0_2) this.skippable).setValue(Boolean.valueOf(skippable));
    }

    /**
     * Returns every state to its initial value. finished is written directly because the class has
     * no setter for it.
     */
    public final void reset() {
        setLoading(false);
        setCurrentAd(null);
        setSkippable(false);
        setPaused(false);
        ((O0_2) this.finished).setValue(Boolean.FALSE);
    }

    public final void setLoading(boolean z) {
        ((O0_2) this.loading).setValue(Boolean.valueOf(z));
    }

    public final void restart() {
        reset();
        setLoading(true);
        // Unlike requestPod, this sends Integer.MAX_VALUE rather than podIndex. reset clears
        // loading, so setLoading(true) has to follow it.
        this.podRequests.trySend_JP2dKIU(Integer.valueOf(Integer.MAX_VALUE));
    }

    public final void setCurrentAd(PlanHolder planHolder) {
        ((O0_2) this.currentAd).setValue(planHolder);
    }

    public final void showAd(PlanHolder planHolder) {
        // reset runs first, so skippable, paused and finished from the previous ad are cleared and
        // loading becomes false before the new ad is stored.
        reset();
        setCurrentAd(planHolder);
    }

    public final boolean isSkippable() {
        return ((Boolean) ((O0_2) this.skippable).getValue()).booleanValue();
    }

    public final void setPaused(boolean z) {
        ((O0_2) this.paused).setValue(Boolean.valueOf(z));
    }
}
