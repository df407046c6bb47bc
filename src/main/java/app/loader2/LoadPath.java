/*
 * Decodes data into a resource by trying a fixed list of decode paths in order and returning the
 * first result. Exceptions thrown by the paths are gathered in a pooled list. When no path
 * produces a result, they are combined into one CallFactory whose message names the data, resource
 * and transcode classes.
 */
package app.loader2;

import app.data.DataRewinder;
import app.fetch.DecodeCallback;
import app.options.Options;
import app.parcel.BundleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {

    public final BundleHelper pool;
    public final String failureMessage;
    public final List decodePaths;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths, BundleHelper pool) {
        this.pool = pool;
        // An empty list is rejected, so decodeResource always has at least one path to try.
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        } else {
            this.decodePaths = decodePaths;
            // Built once and reused for every failure; data String, resource Integer and transcode
            // Long give Failed LoadPath{String->Integer->Long}.
            StringBuilder sb = new StringBuilder();
            sb.append("Failed LoadPath{");
            sb.append(dataClass.getSimpleName());
            sb.append("->");
            sb.append(resourceClass.getSimpleName());
            sb.append("->");
            sb.append(transcodeClass.getSimpleName());
            sb.append("}");
            this.failureMessage = sb.toString();
        }
    }

    public final Resource decodeResource(int width, int height, DataRewinder dataRewinder,
            Options options, DecodeCallback callback) throws CallFactory {
        // The list comes from the pool and goes back in the finally block whether decoding
        // succeeds or throws.
        List throwables = (List) this.pool.acquire();
        try {
            int size = this.decodePaths.size();
            Resource result = null;

            for (int i = 0; i < size; i++) {
                EventFragment path = (EventFragment) this.decodePaths.get(i);
                try {
                    // A path may fail by throwing, which is recorded, or by returning null, which
                    // is not; in both cases the next path is tried.
                    result = path.decode(width, height, dataRewinder, options, callback);
                } catch (CallFactory e) {
                    throwables.add(e);
                }
                if (result != null) {
                    break;
                }
            }

            if (result == null) {
                // Copied because the list returns to the pool in the finally block.
                throw new CallFactory(this.failureMessage, new ArrayList(throwables));
            }

            return result;
        } finally {
            this.pool.release(throwables);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LoadPath{decodePaths=");
        sb.append(Arrays.toString(this.decodePaths.toArray()));
        sb.append("}");
        return sb.toString();
    }
}
