/*
 * Coroutine body that turns a PlayingContent into a flow: create stores the incoming value in
 * content on a fresh instance, and invokeSuspend builds a ContentUrlAction from the repository and
 * that content, wraps it in a FlowAdapter and passes it with IoDispatcher.INSTANCE to u2.c_2.O,
 * returning that call's value.
 */
package app.player6;

import I7.Unit;
import M7.Continuation;
import N7.CoroutineSingletons;
import O7.SuspendLambda;
import X7.Function2;
import app.flow.FlowAdapter;
import app.io.IoDispatcher;
import app.io.UiUtilsKt;
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent;

public final class PlayingContentCoroutine extends SuspendLambda implements Function2 {

    /**
     * Set only by create; invokeSuspend casts it back to PlayingContent.
     */
    public Object content;

    public final PlayerViewModel repository;

    public PlayingContentCoroutine(PlayerViewModel repository, Continuation completion) {
        super(2, completion);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PlayingContentCoroutine next = new PlayingContentCoroutine(repository, completion);
        next.content = value;
        return next;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Unlike the other coroutine bodies here, invoke returns the body's value rather than
        // Unit.
        PlayingContentCoroutine self = (PlayingContentCoroutine) create((PlayingContent) p1, (Continuation) p2);
        return self.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(result);
        PlayingContent content = (PlayingContent) this.content;
        ContentUrlAction inner = new ContentUrlAction(repository, content, null);
        return u2.c_2.O(new FlowAdapter(inner), IoDispatcher.INSTANCE);
    }
}
