/*
 * Keeps ChannelRepository.fetchProgrammesSchedule resumable: the step goes in label, the resumed
 * value in result and locals in the L$ fields, and this$0 points at the repository to call again.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class FetchProgrammesScheduleContinuation extends c_2 {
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

   public FetchProgrammesScheduleContinuation(ChannelRepository channelRepository, c_2 continuation) {
      super(continuation);
      this.this$0 = channelRepository;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // Both long parameters get 0L and the first gets null on this path, so the values the
      // schedule call started with must be read from saved state after resuming.
      return this.this$0.fetchProgrammesSchedule(null, 0L, 0L, this);
   }
}
