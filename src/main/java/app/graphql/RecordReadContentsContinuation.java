/*
 * Lets EndChannelWatchSessionCall.recordReadContents pause and resume; invokeSuspend saves the
 * incoming value, sets the sign bit of label and calls recordReadContents again.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class RecordReadContentsContinuation extends c_2 {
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

   public final EndChannelWatchSessionCall this$0;

   public RecordReadContentsContinuation(EndChannelWatchSessionCall endChannelWatchSessionCall, c_2 continuation) {
      super(continuation);
      this.this$0 = endChannelWatchSessionCall;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // The null first argument means the original input is not supplied again; after resuming it
      // can only come from saved state.
      return this.this$0.recordReadContents(null, this);
   }
}
