/*
 * Stores the suspended state of ChannelRepository.fetchProgramme; when resumed it saves the
 * incoming value and calls fetchProgramme again with this object as its last argument.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class FetchProgrammeContinuation extends c_2 {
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

   public FetchProgrammeContinuation(ChannelRepository channelRepository, c_2 continuation) {
      super(continuation);
      this.this$0 = channelRepository;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // The sign bit added here is separate from the step number in the low 31 bits, so step 3
      // becomes -2147483645.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetchProgramme(null, null, this);
   }
}
