/*
 * Holds one mutable int set, created empty with each instance and exposed as a final field.
 */
package store;

import androidx.collection.MutableIntSet;

public final class StoreHolder {
    public final MutableIntSet store;

    public StoreHolder() {
        this.store = new MutableIntSet();
    }
}
