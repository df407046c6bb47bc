/*
 * Suspend lambda that stores the captured phone in PhoneViewModel.pendingPhone. Each start goes
 * through create, which passes state and phone into a new instance, and invoke then runs the body
 * once with Unit without suspending.
 */
package login.phone;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SetStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PhoneViewModel state;
    /**
     * Written as it is, so a null phone clears pendingPhone in the same way ResetStateCoroutine
     * does.
     */
    public final String phone;

    public SetStateCoroutine(PhoneViewModel phoneViewModel, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = phoneViewModel;
        this.phone = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SetStateCoroutine(this.state, this.phone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetStateCoroutine setStateCoroutine = (SetStateCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        setStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before pendingPhone changes.
        kotlin.ResultKt.throwOnFailure(obj);
        PhoneViewModel phoneViewModel = this.state;
        MutableStateFlow stateFlow;
        Object value;
        // retry until the compare-and-set stores the new phone
        do {
            stateFlow = phoneViewModel.pendingPhone;
            // The compare-and-set fails only if the value changed since getValue, which leads to
            // another read. Setting the same phone twice still succeeds.
            value = stateFlow.getValue();
            String current = (String) value;
        } while (!stateFlow.compareAndSet(value, this.phone));
        return kotlin.Unit.INSTANCE;
    }
}
