/*
 * Holds the suspended state of ChannelRepository.loadChannel; it has one more saved slot than most
 * continuations here, so the String sits in L$2 and the GraphQLRequest in L$8.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class SessionStepContinuation extends c_2 {
   public Object L$0;
   public Object L$1;
   public String L$2;
   public Object L$3;
   public Object L$4;
   public Object L$5;
   public ApiClient2 L$6;
   public ApiClient2 L$7;
   public GraphQLRequest L$8;
   public Object result;
   public int label;

   public final ChannelRepository this$0;

   public SessionStepContinuation(ChannelRepository channelRepository, c_2 continuation) {
      super(continuation);
      this.this$0 = channelRepository;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // Resumes loadChannel with null as its first argument and this object carrying the step and
      // saved values.
      return this.this$0.loadChannel(null, this);
   }
}
