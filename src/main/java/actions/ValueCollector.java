/*
 * Coroutine body that reads the current value of valueState as a Boolean and passes it once to
 * onValue, returning Unit without suspending. invoke makes a fresh copy through create, which
 * carries over both captured values but not the scope, and runs its body at once.
 */
package actions;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ValueCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 onValue;
    public final MutableState valueState;

    public ValueCollector(Function1 function1, MutableState productstate, Continuation continuation) {
        super(2, continuation);
        this.onValue = function1;
        this.valueState = productstate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ValueCollector(this.onValue, this.valueState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ValueCollector collector = (ValueCollector) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception when obj is a failed Result, so a failed resume never reaches the
        // callback.
        ResultKt.throwOnFailure(obj);
        // A value that is not a Boolean fails here with ClassCastException.
        Boolean flag = (Boolean) (this.valueState.getValue());
        // Unboxing throws NullPointerException when the state holds null, so onValue is not called
        // in that case.
        flag.booleanValue();
        onValue.invoke(flag);
        return Unit.INSTANCE;
    }
}
