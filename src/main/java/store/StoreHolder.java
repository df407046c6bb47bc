package store;

import t.z_2;

public final class StoreHolder {
    public final z_2 store;

    public StoreHolder() {
        // Each holder owns its own store, created once at construction.
        this.store = new z_2();
    }
}
