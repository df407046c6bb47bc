/*
 * Abstract base declaring fetch for a Uri and prepare, both returning a ListenableFuture.
 */
package loading;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class AsyncFetcher {
    public abstract ListenableFuture fetch(Uri uri);
    public abstract ListenableFuture prepare();
}
