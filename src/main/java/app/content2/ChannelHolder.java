/*
 * Holds one shared flow with no replay and a single buffered slot; channel is the writable side
 * and flow a read-only view of that same instance, so values emitted on channel reach collectors
 * of flow.
 */
package app.content2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ChannelHolder {
   public final MutableSharedFlow channel;
   public final SharedFlow flow;

   public ChannelHolder() {
      // With BufferOverflow.SUSPEND, an emit that finds the one slot full waits instead of
      // dropping the value.
      MutableSharedFlow created = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
      this.channel = created;
      this.flow = FlowKt.asSharedFlow(created);
   }
}
