/*
 * Carries ChannelRepository.sendHeartbeat across suspensions, keeping its step in label and the
 * values it needs in the L$ fields, and calls the method again through this$0.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class SendHeartbeatContinuation extends c_2 {
   public Object L$0;
   public String L$1;
   public Object L$2;
   public Object L$3;
   public Object L$4;
   public ApiClient2 L$5;
   public ApiClient2 L$6;
   public GraphQLRequest L$7;
   public Object result;
   public int label;

   public final ChannelRepository this$0;

   public SendHeartbeatContinuation(ChannelRepository channelRepository, c_2 continuation) {
      super(continuation);
      this.this$0 = channelRepository;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // Its first argument is null here, so the heartbeat input must be recovered from saved state
      // after a resumption.
      return this.this$0.sendHeartbeat(null, this);
   }
}
