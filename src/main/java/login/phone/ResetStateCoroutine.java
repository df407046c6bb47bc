/*
 * Suspend lambda that sets PhoneViewModel.pendingPhone to null. create builds a fresh instance for
 * each start, and invoke runs the body at once with Unit. The body ends without suspending.
 */
package login.phone;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PhoneViewModel state;

    public ResetStateCoroutine(PhoneViewModel phoneViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = phoneViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ResetStateCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke ignores what invokeSuspend returns and always returns Unit.
        ResetStateCoroutine resetStateCoroutine = (ResetStateCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resetStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        PhoneViewModel phoneViewModel = this.state;
        MutableStateFlow stateFlow;
        Object value;
        // retry until the compare-and-set clears the pending phone
        do {
            stateFlow = phoneViewModel.pendingPhone;
            // If another writer changes the value between getValue and compareAndSet, the set
            // fails and the loop reads again. With no competing writes the loop runs once.
            value = stateFlow.getValue();
            String current = (String) value;
        } while (!stateFlow.compareAndSet(value, null));
        return kotlin.Unit.INSTANCE;
    }
}
