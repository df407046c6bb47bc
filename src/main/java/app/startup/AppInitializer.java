/*
 * Runs startup component initializers that are listed in a metadata Bundle. discoverComponents
 * keeps each key whose value matches a marker string and which names a ComponentInitializer class.
 * It then initializes each one through initializeComponent. That method builds the initializer
 * reflectively, initializes its dependencies first (depth-first), calls create with the
 * application context, and caches the instance per class. A set of classes currently being built
 * detects dependency cycles. The instance is a lazily created singleton.
 */
package app.startup;

import app.media.IllegalDataException;
import app.subscription3.AppUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile, so the double-checked read in getInstance never sees a partly constructed
     * instance.
     */
    public static volatile AppInitializer INSTANCE;
    public static final Object LOCK;
    public final Context appContext;
    public final HashSet discoveredInitializers;
    public final HashMap initializedComponents;
    
    static {
        LOCK = new Object();
    }
    
    public AppInitializer(Context applicationContext) {
        // Only the application context is kept, so the singleton does not hold on to a
        // shorter-lived context.
        this.appContext = applicationContext.getApplicationContext();
        this.discoveredInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }
    
    public static AppInitializer getInstance(final Context context) {
        // The context is used only by the first call that creates the instance; later callers'
        // contexts are ignored.
        if (AppInitializer.INSTANCE == null) {
            synchronized (AppInitializer.LOCK) {
                if (AppInitializer.INSTANCE == null) {
                    AppInitializer.INSTANCE = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.INSTANCE;
    }
    
    public final Object initializeComponent(final Class clazz, final HashSet set) {
        final boolean traceTagEnabled = AppUtils.isTraceTagEnabled();
        try {
            if (traceTagEnabled) {
                AppUtils.beginTrace(clazz.getSimpleName());
            }
            // The set holds the classes on the current dependency path. Example: A depends on B,
            // and B depends on A. Initializing A adds A, B adds B, and B's dependency A is then
            // found in the set, so the call throws.
            if (set.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }
            if (!this.initializedComponents.containsKey(clazz)) {
                set.add(clazz);
                try {
                    // The initializer class needs an accessible no-argument constructor. Any
                    // failure is wrapped below.
                    final ComponentInitializer componentInitializer = (ComponentInitializer)clazz.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    final List dependencies = componentInitializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (final Class dependency : (List<Class>) dependencies) {
                            if (!this.initializedComponents.containsKey(dependency)) {
                                // The recursion shares the same path set, so cycles are detected
                                // across the whole chain.
                                this.initializeComponent(dependency, set);
                            }
                        }
                    }
                    final Object instance = componentInitializer.create(this.appContext);
                    // The class leaves the path set once it is created, so a class reached again
                    // through another branch (a diamond) is served from the cache instead of being
                    // reported as a cycle.
                    set.remove(clazz);
                    this.initializedComponents.put(clazz, instance);
                    return instance;
                }
                catch (final Throwable t) {
                    // Every failure, including a cycle's IllegalStateException thrown by a nested
                    // call, leaves wrapped in IllegalDataException.
                    throw new IllegalDataException(t);
                }
            }
            // Already-built components are returned from the cache without being created again.
            return this.initializedComponents.get(clazz);
        }
        finally {
            Trace.endSection();
        }
    }
    
    public final void discoverComponents(final Bundle bundle) {
        // Metadata entries whose value equals this string name initializer classes
        final String initializerMarker = this.appContext.getString(2131951670);
        if (bundle != null) {
            try {
                final HashSet set = new HashSet();
                final Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    // Passing a null default means a key with a missing or non-string value never
                    // matches the marker.
                    if (initializerMarker.equals(bundle.getString(key, (String)null))) {
                        final Class<?> forName = Class.forName(key);
                        // Listed classes that do not implement ComponentInitializer are skipped
                        // silently.
                        if (ComponentInitializer.class.isAssignableFrom(forName)) {
                            this.discoveredInitializers.add(forName);
                        }
                    }
                }
                // One path set is shared by all top-level components. Each completed class is
                // removed from it, so it is empty between iterations.
                for (final Class component : (HashSet<Class>) this.discoveredInitializers) {
                    this.initializeComponent(component, set);
                }
            }
            catch (final ClassNotFoundException ex) {
                throw new IllegalDataException(ex);
            }
        }
    }
}
