/*
 * Makes a rows-based fragment Hilt-aware. Attaching wraps the host context in a wrapper tied to
 * this fragment, then injects once by casting the result of getValue to the component type. After
 * that, getContext hands out the wrapper, and the layout inflater is cloned onto a fragment-linked
 * context for the views it inflates.
 */
package vn.norsato.seenow.tv.presentation.main.content;

import content.ContentInjector;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment;

public abstract class Hilt_ContentFragment extends MainContentBaseRowsSupportFragment {
    public ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    /**
     * Flips to true on the first inject and is not cleared on detach, so the second attach
     * overload on the same attach, or a later re-attach, skips the cast.
     */
    public boolean injected = false;

    public Hilt_ContentFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Lets a re-attach to the same activity through, but fails with IllegalStateException when
        // the kept wrapper points to another activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        // Null only when the host context is gone and the FragmentGetContextFix flag was false; if
        // the flag was true, the stale wrapper is returned.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ContentInjector injector = (ContentInjector) this.getValue();
            ContentFragment fragment = (ContentFragment) this;
            injector.getClass(); // null check on the component
        }
    }
}
