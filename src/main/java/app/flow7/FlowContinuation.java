/*
 * Keeps the state of a suspended call to the host's d method: result, label and a captured state
 * flow. On resume it stores the result, sets the label's sign bit and calls host.d again.
 */
package app.flow7;

public final class FlowContinuation extends O7.c_2 {
    public Object result;
    public int label;
    public u8.f_2 stateFlow;
    public final u8.f_2 host;

    public FlowContinuation(u8.f_2 host, O7.c_2 cont) {
        super(cont);
        this.host = host;

    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return host.d(this);
    }
}
