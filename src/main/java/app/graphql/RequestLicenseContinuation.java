/*
 * Keeps the suspended state of EpisodeRemoteSource.requestLicense and continues it by calling that
 * method again, which receives this object with its step in label.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class RequestLicenseContinuation extends c_2 {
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

   public final EpisodeRemoteSource this$0;

   public RequestLicenseContinuation(EpisodeRemoteSource episodeRemoteSource, c_2 continuation) {
      super(continuation);
      this.this$0 = episodeRemoteSource;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // This object is the middle argument, between two nulls, so the parameter order differs from
      // calls that pass the continuation last.
      return this.this$0.requestLicense(null, this, null);
   }
}
