/*
 * A flow that can produce a new flow from a given context, capacity and overflow policy.
 */
package app.fetch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface FusibleSource extends Flow {

    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);
}
