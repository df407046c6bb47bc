/*
 * Carries runTransaction's saved values and step label between suspensions; resuming stores the
 * result and calls runTransaction again with this object.
 */
package database;

// Continuation state of the suspending ConfigRepository.runTransaction call
public final class TransactionContinuation extends continuations.ContinuationImpl {
    public ConfigRepository database;
    public sqlite.SqlDatabase statement;
    public Object result;
    public int label;

    public final ConfigRepository owner;

    public TransactionContinuation(ConfigRepository configRepository, continuations.ContinuationImpl continuation) {
        super(continuation);
        this.owner = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runTransaction(null, null, this);
    }
}
