/*
 * Holds the paused state of EpisodeRemoteSource.ping, keeping two ApiClient2 references and an
 * HttpRequestBuilder in its fields, and resumes by calling ping with this object.
 */
package app.graphql;

import io.ktor.client.request.HttpRequestBuilder;
import O7.c_2;
import app.network.ApiClient2;

public final class RequestBuilderContinuation extends c_2 {
   public ApiClient2 L$0;
   public HttpRequestBuilder L$1;
   public ApiClient2 L$2;
   public Object result;
   public int label;

   public final EpisodeRemoteSource this$0;

   public RequestBuilderContinuation(EpisodeRemoteSource episodeRemoteSource, c_2 continuation) {
      super(continuation);
      this.this$0 = episodeRemoteSource;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      // ping receives null for its first two parameters here.
      return this.this$0.ping(null, null, this);
   }
}
