package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class ProviderFactory implements Provider {

    @Override
    public final Object get() {
        // Each get() builds a fresh RetainedLifecycleImpl, and nothing is kept between calls.
        return new RetainedLifecycleImpl();
    }
}
