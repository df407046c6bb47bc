/*
 * Runs the Cast receiver context only while a lifecycle owner is started: onStart starts the
 * shared CastReceiverContext instance, onStop stops it, and the other four callbacks do nothing.
 */
package app.di;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.cast.tv.CastReceiverContext;

public final class CastLifecycleObserver implements DefaultLifecycleObserver {

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        CastReceiverContext.getInstance().start();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        // Stops the same instance that onStart started.
        CastReceiverContext.getInstance().stop();
    }
}
