/*
 * For each UserType it receives, builds a flow pipeline around a MainViewModel and hands it, with
 * a ProduceLambda, to SerializerFactory.launchFlow. The pipeline puts ResetLambda and a RetryFlow
 * around MenuSyncLambda into a FlowMerger. That merger is wrapped in SubmenuFlow, and flowOn moves
 * its upstream work onto IoContext. The value launchFlow returns becomes the lambda's result.
 */
package app.main;

import app.builders.FlowBuilder;
import app.content.UserType;
import app.flow.FlowAdapter;
import app.flow.RetryFlow;
import app.flow3.FlowMerger;
import app.flow5.CatchFlow;
import app.io.IoContext;
import app.io.ProduceLambda;
import app.io.UiUtilsKt;
import app.submenu.SubmenuFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import parcel.SerializerFactory;

public final class CombineLambda extends SuspendLambda implements Function2 {
    public final MainViewModel host;

    public CombineLambda(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CombineLambda(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The UserType is cast as a type check, but create ignores it, so the pipeline depends
        // only on the host.
        return ((CombineLambda) create((UserType) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any flow is built.
        UiUtilsKt.throwIfFailed(obj);
        // From the inside out: MenuSyncLambda sits in a FlowAdapter. RetryFlow pairs that with a
        // CatchFlow around ErrorCheckLambda and the constant 12. FlowMerger joins it with
        // ResetLambda, SubmenuFlow wraps the result with 4, and flowOn moves it to IoContext.
        return SerializerFactory.launchFlow(
                new ProduceLambda(2, null),
                FlowBuilder.flowOn(
                        new SubmenuFlow(
                                new FlowMerger(
                                        new ResetLambda(this.host, null),
                                        new RetryFlow(
                                                new FlowAdapter(
                                                        new MenuSyncLambda(this.host, null)),
                                                new CatchFlow(
                                                        new ErrorCheckLambda(2, null),
                                                        null),
                                                12)),
                                4),
                        IoContext.INSTANCE));
    }
}
