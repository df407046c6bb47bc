/*
 * Saves where ChannelRepository.fetchChannels stopped, in label and the L$ fields, and on resume
 * calls that method again with itself as the last argument.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class FetchChannelsContinuation extends c_2 {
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

   public FetchChannelsContinuation(ChannelRepository channelRepository, c_2 continuation) {
      super(continuation);
      this.this$0 = channelRepository;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // The other parameters get null and 0 here, so anything fetchChannels needs after resuming
      // must come from the saved fields.
      return this.this$0.fetchChannels(null, 0, null, this);
   }
}
