package app.main;

import app.content.UserType;
import app.flow.FlowAdapter;
import app.inject.ComposeUtilsKt;
import app.io.DefaultFlowSource;
import app.io.UiUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Maps each emitted UserType to the flow to observe next; create stores that type in a fresh
 * instance per value.
 */
public final class UserTypeLambda extends SuspendLambda implements Function2 {
    public final MenuViewModel host;
    public Object userType;

    public UserTypeLambda(MenuViewModel menuViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = menuViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UserTypeLambda taskHelper = new UserTypeLambda(this.host, continuation);
        taskHelper.userType = obj;
        return taskHelper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserTypeLambda) create((UserType) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        Object metadataBuilder;
        // Only UserType.USER reads through RepositoryCallWrapper; every other type, including
        // null, gets the default source. The comparison is by identity.
        if (this.userType == UserType.USER) {
            metadataBuilder = ComposeUtilsKt.toFlowOf(new FlowAdapter(
                    new RepositoryCallWrapper(this.host, null)));
        } else {
            DefaultFlowSource defaultSource = DefaultFlowSource.INSTANCE;
            metadataBuilder = new FlowAdapter(defaultSource, 23);
        }
        return metadataBuilder;
    }
}
