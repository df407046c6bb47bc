/*
 * Remembers values in composition, keyed by arguments, the composer's T value and a type hash. The
 * current CacheStore is asked first, and the factory runs only when the store answers UNSET.
 * rememberKeyed wraps its factory in a remembered KeyedBlock and routes it through getOrCompute.
 */
package app.memo;

import app.snackbar.LambdaDispatch;
import app.ui.lambda.KeyedBlock;
import b0.e_2;
import b0.l_2;
import b0.m_2;
import b0.q;
import b0.r_2;

import java.util.Arrays;

public abstract class Memo {
    // Marker returned by a store that holds no value for a key.
    public static final Object UNSET;
    public static final EventFragment emptyHolder;

    static {
        UNSET = new Object();
        emptyHolder = new EventFragment();
    }

    public static final Object getOrCompute(int rootType, Object[] args, X7.a_2 factory, m_2 composer) {
        CacheKey key = new CacheKey(args, ((q) composer).T, rootType);
        CacheStore store = (CacheStore) ((q) composer).j(LocalProviders.defaultProvider);
        boolean changed = ((q) composer).f(key);
        Object rememberedValue = ((q) composer).R();
        e_2 empty = l_2.a;
        // A changed key or an empty slot forces a fresh lookup. The CacheEntry's last flag is true
        // only when the factory had to run.
        if (changed || rememberedValue == empty) {
            Object loaded = store.load(key);
            if (loaded != UNSET) {
                rememberedValue = new CacheEntry(key, loaded, store, false);
            } else {
                rememberedValue = new CacheEntry(key, factory.invoke(), store, true);
            }
            ((q) composer).o0(rememberedValue);
        }
        CacheEntry entry = (CacheEntry) rememberedValue;
        // When the store read now differs from the one the entry was made with, a LambdaDispatch
        // over both is remembered and passed to r_2.j inside its own group.
        if (entry.store != store) {
            ((q) composer).d0(-1614000612);
            boolean instancesChanged = ((q) composer).h(entry) | ((q) composer).h(store);
            Object rememberedValue2 = ((q) composer).R();
            if (instancesChanged || rememberedValue2 == empty) {
                rememberedValue2 = new LambdaDispatch(8, entry, store);
                ((q) composer).o0(rememberedValue2);
            }
            r_2.j((X7.a_2) rememberedValue2, (q) composer);
        } else {
            ((q) composer).d0(-1626131997);
        }
        ((q) composer).p(false);
        return entry.value;
    }

    public static final void rememberKeyed(Object key, Object args, X7.c_2 factory, m_2 composer, int $changed) {
        Object[] objArr = {key, args};
        // Bits masked by 896 decide invalidation. 0 ^ 384 = 384 > 256, so factory is compared. 256
        // ^ 384 = 128 fails that test, but 256 & 384 == 256 marks the value invalid. 384 gives 0
        // and 384, so neither test holds.
        boolean invalid = ((($changed & 896) ^ 384) > 256 && ((q) composer).f(factory)) || ($changed & 384) == 256;
        Object value = ((q) composer).R();
        if (invalid || value == l_2.a) {
            value = new KeyedBlock(5, factory);
            ((q) composer).o0(value);
        }
        // The arguments are copied into a two-element array, and the hash of the CacheSlot class
        // name becomes the key's index.
        getOrCompute(CacheSlot.class.getName().hashCode(), Arrays.copyOf(objArr, 2), (X7.a_2) value, (q) composer);
    }
}
