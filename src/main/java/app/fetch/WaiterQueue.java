/*
 * Abstract operations to test for, and take, continuations waiting on a token.
 */
package app.fetch;

import kotlin.coroutines.Continuation;

public abstract class WaiterQueue {

    public abstract boolean isWaiting(WaitToken predicate);

    public abstract Continuation[] takeWaiters(WaitToken predicate);
}
