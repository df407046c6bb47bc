/*
 * Hooks a rows-based fragment into Hilt. Each attach callback builds a context wrapper tied to
 * this fragment, then calls inject, which casts the object from getValue to the component type
 * once per instance. getContext serves the wrapper after attach, and the inflater is cloned onto a
 * fragment-linked context.
 */
package vn.norsato.seenow.tv.presentation.main.channel;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

import channel.ChannelInjector;

import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment;

public abstract class Hilt_ChannelFragment extends MainContentBaseRowsSupportFragment {
    public ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    /**
     * Set on the first inject. Both attach overloads call inject, and on one attach both usually
     * run, so the flag limits the cast to one time.
     */
    public boolean injected = false;

    public Hilt_ChannelFragment() {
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
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one attaching.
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
            // Evaluated once, together with the wrapper; later changes to the flag are not seen.
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        // Returns null with no host context unless the FragmentGetContextFix flag was true when
        // the wrapper was built.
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
            ChannelInjector injector = (ChannelInjector) getValue();
            ChannelFragment fragment = (ChannelFragment) this;
            injector.getClass(); // null check on the component
        }
    }
}
