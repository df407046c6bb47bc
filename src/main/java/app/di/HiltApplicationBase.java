/*
 * Application base that owns Hilt's component manager and injects MainApplication once, in
 * onCreate, before the platform onCreate runs; generatedComponent returns the manager's component.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Preconditions;
import supplier.ApplicationComponentSupplier;

import app.config.ClientConfig;
import vn.norsato.seenow.tv.MainApplication;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManager<Object> {

    /**
     * Set before injecting, so a second onCreate on the same object skips straight to
     * super.onCreate.
     */
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ApplicationComponentSupplier(this));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            Object component = componentManager.generatedComponent();
            ApplicationComponentImpl impl = (ApplicationComponentImpl) ((GeneratedComponent) component);
            // The cast requires this object to be a MainApplication; any other subclass fails here
            // with ClassCastException.
            MainApplication app = (MainApplication) this;

            app.clientConfig = (ClientConfig) impl.provider0.get();
            Context ctx = ApplicationContextModule_ProvideContextFactory.provideContext(impl.applicationModule);
            Preconditions.checkNotNullFromProvides(ctx);
            // Wraps the same Context that the component's module provides in a new
            // ApplicationContextModule.
            app.contextModule = new ApplicationContextModule(ctx);
        }
        super.onCreate();
    }
}
