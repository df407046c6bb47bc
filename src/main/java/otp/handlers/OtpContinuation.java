/*
 * Continuation that lets InputOTPFragment.collectState resume after a suspension. It keeps the
 * delivered result and the label, and on resumption calls collectState again with itself.
 */
package otp.handlers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment;

public final class OtpContinuation extends ContinuationImpl {
    public final InputOTPFragment fragment;
    public CoroutineScope job;
    public int label;
    public Object result;

    public OtpContinuation(InputOTPFragment inputOTPFragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = inputOTPFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention for marking a
        // resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.collectState(null, this);
    }
}
