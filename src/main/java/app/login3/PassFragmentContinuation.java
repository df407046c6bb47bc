/*
 * Continuation for InputPassFragment.observeState. It saves the resume value, flags label's top
 * bit and calls observeState again with a null first argument and itself.
 */
package app.login3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment;

public final class PassFragmentContinuation extends ContinuationImpl {
    public kotlinx.coroutines.CoroutineScope savedValue;
    public Object result;
    public int label;
    public final InputPassFragment fragment;

    /**
     * The parent is a Kotlin ContinuationImpl, not the app's own continuation type.
     */
    public PassFragmentContinuation(InputPassFragment fragment, ContinuationImpl continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the lower label bits; for example, label 2 becomes 0x80000002, a negative int.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.observeState(null, this);
    }
}
