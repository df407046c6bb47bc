package app.fetch;

import kotlinx.coroutines.flow.FlowCollector;
import java.util.concurrent.CancellationException;

/**
 * Thrown to stop collecting a flow early; it carries no stack trace.
 */
public final class FlowAbortException extends CancellationException {
    /**
     * Not serialized: after deserialization collector is null.
     */
    public final transient FlowCollector collector;

    public FlowAbortException(FlowCollector collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
