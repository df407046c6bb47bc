/*
 * Finds a cached file for the current load and starts a data fetcher on it. startNext first
 * resolves the resource classes that can be decoded from the model and transcoded to the target
 * class, and caches that list in the registry's lookup cache. It then walks pairings of source key
 * and resource class, asking the disk cache for a file under a key built from each pairing. When a
 * file is found, it tries the file's model loaders in order until one yields load data with a load
 * path, and starts that fetcher. The fetcher reports back through onDataReady or onLoadFailed,
 * which forward to the callback, and the index fields keep the walk's position between calls.
 */
package app.loader2;

import app.cache.CacheKey;
import app.chain.NodeChain;
import app.collection.LockedMap;
import app.data.ModelLoaderRegistry;
import app.fetch.DataFetcherCallback;
import app.models.LoadData;
import app.models.LoadDataProvider;
import app.models.ModelRegistry;
import app.options.Key;
import app.options.Transformation;
import app.ui.dispatch.LookupCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Generator that fetches data from cached files, trying each source key against each registered resource class.
 */
public final class FileFetcherGenerator implements DataFetcherGenerator, DataFetcherCallback {

    public final Call callback;
    /**
     * Disk-cache key of the pairing most recently probed; passed to the callback on both success
     * and failure.
     */
    public ConstraintsKey currentKey;
    /**
     * Volatile so that cancel, when called from another thread, sees the load data startNext last
     * assigned.
     */
    public volatile LoadData loadData;
    public File cacheFile;
    /**
     * Position in the source key list; when it reaches the list's size, the walk ends.
     */
    public int pathIndex;
    public List modelLoaders;
    /**
     * Next model loader to try for cacheFile; when modelLoaders is null or this index is at its
     * size, startNext moves to the next pairing.
     */
    public int modelLoaderIndex;
    /**
     * Source key whose pairing produced cacheFile, handed to the callback on success.
     */
    public Key sourceKey;
    /**
     * Starts at -1 so the first increment in startNext lands on resource class 0 for source key 0,
     * since pathIndex starts at 0.
     */
    public int sourceIndex = -1;
    public final DecodeHelper helper;

    public FileFetcherGenerator(DecodeHelper helper, Call callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean startNext() {
        // With no source keys there is no pairing to probe.
        List<Key> sourceIds = this.helper.getCacheKeys();
        if (sourceIds.isEmpty()) {
            return false;
        }

        NodeChain registry = this.helper.context.registry;
        Class modelClass = this.helper.model.getClass();
        Class resourceType = this.helper.resourceClass;
        Class transcodeType = this.helper.transcodeClass;
        LookupCache lookupCache = (LookupCache) registry.lookupCache;
        // Reuse the pending key so a lookup does not allocate a new one
        CacheKey cacheKey = (CacheKey) ((AtomicReference) lookupCache.pendingKey).getAndSet(null);
        // The shared key is taken with getAndSet(null), so two callers never mutate the same
        // instance; a caller that finds it already taken allocates its own.
        if (cacheKey == null) {
            cacheKey = new CacheKey(modelClass, resourceType, transcodeType);
        } else {
            cacheKey.modelClass = modelClass;
            cacheKey.resourceClass = resourceType;
            cacheKey.transcodeClass = transcodeType;
        }
        List resourceClasses;
        synchronized ((LockedMap) lookupCache.entries) {
            resourceClasses = (List) ((LockedMap) lookupCache.entries).get(cacheKey);
        }
        ((AtomicReference) lookupCache.pendingKey).set(cacheKey);
        // On a cache miss, builds the list from every data class the model can be loaded as. A
        // candidate resource class is kept only if the loader registry has an entry turning it
        // into the transcode class, and duplicates are skipped.
        if (resourceClasses == null) {
            ArrayList registered = new ArrayList();
            resourceClasses = registered;
            ModelRegistry modelRegistry = (ModelRegistry) registry.modelRegistry;
            ArrayList dataClasses;
            synchronized (modelRegistry) {
                dataClasses = modelRegistry.factory.getDataClasses(modelClass);
            }
            for (Class dataClass : (ArrayList<Class>) dataClasses) {
                for (Class candidate : (ArrayList<Class>) ((LookupCache) registry.decoders).getResourceClasses(dataClass, resourceType)) {
                    if (!((ModelLoaderRegistry) registry.loaderRegistry).getEntries(candidate, transcodeType).isEmpty()
                            && !registered.contains(candidate)) {
                        registered.add(candidate);
                    }
                }
            }
            LookupCache cache = (LookupCache) registry.lookupCache;
            // Stored unmodifiable under a fresh CacheKey because the pending key object is reused
            // and mutated by later lookups; an empty list is cached too.
            List unmodifiable = Collections.unmodifiableList(resourceClasses);
            synchronized ((LockedMap) cache.entries) {
                ((LockedMap) cache.entries).put(new CacheKey(modelClass, resourceType, transcodeType), unmodifiable);
            }
        }

        // An empty list means no load path exists. For a File target that is a plain miss; for any
        // other target it throws.
        if (resourceClasses.isEmpty()) {
            if (File.class.equals(this.helper.transcodeClass)) {
                return false;
            }
            throw new IllegalStateException(
                "Failed to find any load path from " + this.helper.model.getClass() + " to " + this.helper.transcodeClass
            );
        }

        // Advances pairings until one yields a cached file with model loaders. Example with 2
        // source keys and 3 resource classes: the order is (0,0), (0,1), (0,2), (1,0), (1,1),
        // (1,2), then pathIndex becomes 2 and false is returned. A found file whose loader list is
        // empty keeps the loop going.
        while (this.modelLoaders == null || this.modelLoaderIndex >= this.modelLoaders.size()) {
            this.sourceIndex = this.sourceIndex + 1;
            if (this.sourceIndex >= resourceClasses.size()) {
                this.pathIndex = this.pathIndex + 1;
                if (this.pathIndex >= sourceIds.size()) {
                    return false;
                }
                this.sourceIndex = 0;
            }

            Key sourceId = (Key) sourceIds.get(this.pathIndex);
            Class resourceClass = (Class) resourceClasses.get(this.sourceIndex);
            Transformation transformation = this.helper.getTransformation(resourceClass);
            this.currentKey = new ConstraintsKey(
                this.helper.context.pool,
                sourceId,
                this.helper.signature,
                this.helper.width,
                this.helper.height,
                transformation,
                resourceClass,
                this.helper.options
            );
            // A null file means nothing is cached under this key, and the loop moves on.
            this.cacheFile = this.helper.cacheProvider.getCache().get(this.currentKey);
            if (this.cacheFile != null) {
                this.sourceKey = sourceId;
                this.modelLoaders = this.helper.context.registry.getModelLoaders(this.cacheFile);
                this.modelLoaderIndex = 0;
            }
        }

        // Cleared first, so cancel sees no fetcher until a new one is built.
        this.loadData = null;
        boolean started = false;
        // Tries loaders from where the last call stopped. A loader counts only if it builds load
        // data and the helper has a load path for its fetcher's data class. The index advances
        // before building, so a rejected loader is not retried. If none start, false is returned,
        // and a later call continues with the next pairing.
        while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
            LoadDataProvider modelLoader = (LoadDataProvider) this.modelLoaders.get(this.modelLoaderIndex);
            this.modelLoaderIndex = this.modelLoaderIndex + 1;
            this.loadData = modelLoader.buildLoadData(
                this.cacheFile,
                this.helper.width,
                this.helper.height,
                this.helper.options
            );
            if (this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null) {
                this.loadData.fetcher.loadData(this.helper.priority, this);
                started = true;
            }
        }
        return started;
    }

    @Override
    public final void cancel() {
        // Reads the volatile field once, so the null check and the cancel use the same value.
        LoadData current = this.loadData;
        if (current != null) {
            current.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object data) {
        // Reports the source key that led to the file together with the disk-cache key the data
        // came from.
        this.callback.onDataFetcherReady(
            this.sourceKey,
            data,
            this.loadData.fetcher,
            4,
            this.currentKey
        );
    }

    @Override
    public final void onLoadFailed(Exception e) {
        // Failures are reported against the disk-cache key of the current pairing.
        this.callback.onDataFetcherFailed(
            this.currentKey,
            e,
            this.loadData.fetcher,
            4
        );
    }
}
