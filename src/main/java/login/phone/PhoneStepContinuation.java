/*
 * Continuation for InputPhoneFragment.processPhoneStep. On resume it stores the result, sets the
 * sign bit of label and calls processPhoneStep again with a null argument and itself, returning
 * its result.
 */
package login.phone;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment;

public final class PhoneStepContinuation extends ContinuationImpl {
    public final InputPhoneFragment fragment;
    public CoroutineScope flow;
    /**
     * Holds the value passed to the latest invokeSuspend call.
     */
    public Object result;
    public int label;

    public PhoneStepContinuation(InputPhoneFragment inputPhoneFragment, ContinuationImpl continuation) {
        super(continuation);
        this.fragment = inputPhoneFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.fragment.processPhoneStep(null, this);
    }
}
