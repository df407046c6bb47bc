/*
 * Keeps the paused state of ChannelRepository.unlikeEvent and resumes it by saving the delivered
 * value in result and calling unlikeEvent on the same repository.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class UnlikeEventContinuation extends c_2 {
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

   public UnlikeEventContinuation(ChannelRepository channelRepository, c_2 continuation) {
      super(continuation);
      this.this$0 = channelRepository;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // The sign bit marks a resumption while the low bits keep the step, so step 1 becomes
      // -2147483647.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.unlikeEvent(null, this);
   }
}
