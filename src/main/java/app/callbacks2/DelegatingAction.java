/*
 * Wraps a Function0 so that calling the wrapper runs the delegate and returns Unit, dropping
 * whatever the delegate returned.
 */
package app.callbacks2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

// Runs the captured action; kind 2 tolerates a missing action.
public final class DelegatingAction implements Function0 {

    public final int kind;
    public final Function0 delegate;

    /**
     * For every kind except 2, the delegate must be non-null, because those branches call it
     * unguarded and a null throws NullPointerException.
     */
    public DelegatingAction(int kind, Function0 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 3 and the default branch all behave alike; only kind 2 checks for null.
        switch (this.kind) {
            case 0: {
                this.delegate.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.delegate.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 action0 = this.delegate;
                // A missing delegate is a no-op, and Unit is still returned.
                if (action0 != null) {
                    action0.invoke();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                this.delegate.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.delegate.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
