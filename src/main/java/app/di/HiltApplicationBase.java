package app.di;

import android.app.Application;
import android.content.Context;

import supplier.ApplicationComponentSupplier;

import config.ClientConfig;
import vn.norsato.seenow.tv.MainApplication;

public abstract class HiltApplicationBase extends Application implements b7.b_2 {

    public boolean injected = false;
    public final Z6.f_2 componentManager = new Z6.f_2(new ApplicationComponentSupplier(this));

    @Override
    public final Object d() {
        return componentManager.d();
    }

    @Override
    public void onCreate() {
        // The flag keeps injection to a single run even if onCreate is entered again.
        if (!this.injected) {
            this.injected = true;
            Object component = componentManager.d();
            ApplicationComponentImpl impl = (ApplicationComponentImpl) ((GeneratedComponent) component);
            // Both casts assume this is a MainApplication and the component is an
            // ApplicationComponentImpl; anything else throws ClassCastException.
            MainApplication app = (MainApplication) this;

            app.clientConfig = (ClientConfig) impl.provider0.get();
            Context ctx = impl.applicationModule.c;
            c7.c_2.x(ctx);
            app.contextModule = new a7.a_2(ctx, 3);
        }
        // Runs after injection, so clientConfig and contextModule are already set.
        super.onCreate();
    }
}
