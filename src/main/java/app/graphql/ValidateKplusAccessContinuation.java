/*
 * Keeps ChannelRepository.validateKplusAccess resumable; besides the L$ slots, which include a
 * ChannelRepository in L$0, it has J$0 for a long value that must survive a suspension.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class ValidateKplusAccessContinuation extends c_2 {
   public ChannelRepository L$0;
   public Object L$1;
   public String L$2;
   public Object L$3;
   public Object L$4;
   public Object L$5;
   public ApiClient2 L$6;
   public ApiClient2 L$7;
   public GraphQLRequest L$8;
   public long J$0;
   public Object result;
   public int label;

   public final ChannelRepository this$0;

   public ValidateKplusAccessContinuation(ChannelRepository channelRepository, c_2 continuation) {
      super(continuation);
      this.this$0 = channelRepository;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // validateKplusAccess takes only this object, so no argument is dropped on resumption.
      return this.this$0.validateKplusAccess(this);
   }
}
