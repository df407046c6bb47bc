/*
 * Keeps the paused state of recordHomepageBlockFeedback on EndChannelWatchSessionCall and resumes
 * it by storing the delivered value in result and calling that method on the same instance.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class RecordHomepageBlockFeedbackContinuation extends c_2 {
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

   public RecordHomepageBlockFeedbackContinuation(EndChannelWatchSessionCall endChannelWatchSessionCall, c_2 continuation) {
      super(continuation);
      this.this$0 = endChannelWatchSessionCall;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Marks the resumption in bit 31; a step of 1 reads as -2147483647 afterwards, while the low
      // bits still hold 1.
      this.label |= Integer.MIN_VALUE;
      // The one argument besides this object is null here.
      return this.this$0.recordHomepageBlockFeedback(null, this);
   }
}
