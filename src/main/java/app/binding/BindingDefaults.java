/*
 * Holds a shared preset value built entirely from Object.class types with one load step, plus a
 * cache map and an atomic reference for each instance.
 */
package app.binding;

import app.collection.CacheMap;
import app.convert.DefaultConverter;
import app.loader2.LoadStep;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.loader2.w_2;

public final class BindingDefaults {
    public static final w_2 EMPTY_RESULT = new w_2(Object.class, Object.class, Object.class, Collections.singletonList(new LoadStep(Object.class, Object.class, Object.class, Collections.emptyList(), new DefaultConverter(0), null)), null);
    public final CacheMap store = new CacheMap(0);
    /**
     * Starts out holding null until something sets it.
     */
    public final AtomicReference pending = new AtomicReference();
}
