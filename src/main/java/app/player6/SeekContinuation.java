/*
 * Resumable state for PlayerViewModel.fetchOverview: each resume stores the value, flags label and
 * re-enters fetchOverview with two nulls and itself.
 */
package app.player6;

/**
 * Suspend-function state for some loader.
 */
public final class SeekContinuation extends O7.ContinuationImpl {

    public int label;

    public Object result;

    public final PlayerViewModel viewModel;

    public SeekContinuation(PlayerViewModel s, O7.ContinuationImpl completion) {
        super(completion);
        this.viewModel = s;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        PlayerViewModel s = this.viewModel;
        int k = PlayerViewModel.ZERO2;
        Object result2 = s.fetchOverview(null, null, this);
        // fetchOverview's value, suspension marker included, is returned without a Result wrapper.
        return result2;
    }
}
