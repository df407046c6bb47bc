/*
 * Lets EpisodeRemoteSource.fetchSimilarVods suspend and continue later, keeping its step in label
 * and the values it still needs in the L$ fields until result arrives.
 */
package app.graphql;

import O7.c_2;
import app.network.ApiClient2;
import app.graphql.request.GraphQLRequest;

public final class FetchSimilarVodsContinuation extends c_2 {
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

   public FetchSimilarVodsContinuation(EpisodeRemoteSource episodeRemoteSource, c_2 continuation) {
      super(continuation);
      this.this$0 = episodeRemoteSource;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // Four nulls come before this object, one for each of the method's four leading parameters;
      // only the continuation carries state on this call.
      return this.this$0.fetchSimilarVods(null, null, null, null, this);
   }
}
