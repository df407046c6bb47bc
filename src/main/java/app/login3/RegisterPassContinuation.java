/*
 * Continuation for InputRegisterPassFragment.observeRegisterState. It stores the resume value,
 * sets label's top bit and calls the static method again with the fragment, a null argument and
 * itself.
 */
package app.login3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment;

public final class RegisterPassContinuation extends ContinuationImpl {
    /**
     * This is a separate field from fragment and is not set by the constructor, so it starts null.
     */
    public InputRegisterPassFragment registerFragment;
    public kotlinx.coroutines.CoroutineScope savedValue;
    public Object result;
    public int label;
    public final InputRegisterPassFragment fragment;

    public RegisterPassContinuation(InputRegisterPassFragment registerFragment, ContinuationImpl continuation) {
        super(continuation);
        this.fragment = registerFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping the lower bits; for example, label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return InputRegisterPassFragment.observeRegisterState(this.fragment, null, this);
    }
}
