/*
 * Maps each UserType to a flow of UI state for a MenuViewModel. A fresh instance captures the user
 * type in create. invokeSuspend then returns either a flow built from a RepositoryCallWrapper over
 * the host or a one-item flow of UiState.Idle. The flow is returned, not collected.
 */
package app.main;

import app.content.UserType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;
import vn.norsato.seenow.tv.base.UiState;

public final class UserTypeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuViewModel host;
    /**
     * Set by create from invoke's first argument and read once by invokeSuspend.
     */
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
        // Rethrows a failed resume value before a flow is chosen.
        ResultKt.throwOnFailure(obj);
        Object metadataBuilder;
        // Only UserType.USER reads through RepositoryCallWrapper; every other type, including
        // null, gets nothing (Idle). The comparison is by identity.
        if (this.userType == UserType.USER) {
            // A new RepositoryCallWrapper is built on each invocation, so each emitted user type
            // gets its own flow over the host.
            metadataBuilder = FlowKt.asFlow(new RepositoryCallWrapper(this.host));
        } else {
            // flowOf emits Idle once and then completes.
            metadataBuilder = FlowKt.flowOf(UiState.Idle.INSTANCE);
        }
        return metadataBuilder;
    }
}
