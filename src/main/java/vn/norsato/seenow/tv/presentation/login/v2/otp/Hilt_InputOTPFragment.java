/*
 * Lets the OTP fragment reach its dependency component by wrapping the host context once and
 * handing that wrapper out from getContext and from the layout inflater. Each onAttach overload
 * wraps the context first. Only on the first attach does it then fetch the component from
 * generatedComponent, which creates its FragmentComponentManager lazily under componentLock.
 * Because the wrapper and the injected flag survive a detach, the Activity overload rejects a
 * reattach to a different activity. View models are created through the factory returned by
 * getDefaultViewModelProviderFactory.
 */
package vn.norsato.seenow.tv.presentation.login.v2.otp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import vn.norsato.seenow.tv.presentation.login.BaseLoginFragment;

/**
 * Hilt's base of InputOTPFragment: it wraps the context for the fragment component, checks the injector
 * once per attach, and takes the view models from Hilt's factory.
 */
public abstract class Hilt_InputOTPFragment<VB extends ViewBinding> extends BaseLoginFragment<VB> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_InputOTPFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        // Setting the flag first means any later attach, through either overload, does not repeat
        // this block.
        if (!this.injected) {
            this.injected = true;
            Ka.FragmentInjector injector = (Ka.FragmentInjector) generatedComponent();
            InputOTPFragment fragment = (InputOTPFragment) this;
            // A component of another type makes the cast throw ClassCastException, and a null one
            // makes getClass throw NullPointerException; the block assigns no field.
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // An existing wrapper must come from the activity now attaching, otherwise
        // IllegalStateException; a fragment kept across a new activity would still wrap the old
        // one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            Ka.FragmentInjector injector = (Ka.FragmentInjector) generatedComponent();
            InputOTPFragment fragment = (InputOTPFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read lets callers skip the lock once the manager is built; rechecking under
        // the lock keeps a second thread from creating another.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Unattached with the flag off gives null; with the flag on, the wrapper already built is
        // returned even after detach, because it is never reset here.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context around the inflater, through which they can reach this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Created once, from the host context, so it must run after attach: from onAttach or from
        // getContext.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }
}
