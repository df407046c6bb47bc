/*
 * Keeps the state of a suspended CallFactory.process call: result, label, owner and iterator. On
 * resume it stores the result, sets the label's sign bit and re-enters process with null
 * arguments.
 */
package app.fingerprint;

import java.util.Iterator;

public final class SerializerContinuation extends O7.c_2 {
    public Object result;
    public int label;
    public CallFactory owner;
    public Iterator iterator;
    public final CallFactory host;

    public SerializerContinuation(CallFactory cf, O7.c_2 cont) {
        super(cont);
        host = cf;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the existing label bits and only adds the sign bit.
        this.label |= Integer.MIN_VALUE;
        return CallFactory.process(this.host, null, null, this);
    }
}
