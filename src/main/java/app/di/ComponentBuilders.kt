/*
 * Hilt component builders. The retained builder makes a ViewModelComponentImpl from the
 * application component, and the activity and view model builders both take that retained
 * component. The fragment builder takes the activity component, FeatureFlagComponent. Each builder
 * drops the activity, fragment, lifecycle or holder it is given, except the view model builder,
 * which keeps its SavedStateHandle.
 */
package app.di

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/** The application context the component was built with. */
val ApplicationContextModule.context: Context
    get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)

/** One retained component per activity, kept across configuration changes by Hilt. */
class RetainedComponentBuilder(val applicationComponent: ApplicationComponentImpl) : ActivityRetainedComponentBuilder {
    // The holder is not stored; returning this only allows call chaining.
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

    // Each build call creates a new component that holds only the application component.
    override fun build(): ActivityRetainedComponent = ViewModelComponentImpl(applicationComponent)
}

class ActivityComponentBuilderImpl(
    val applicationComponent: ApplicationComponentImpl,
    val retainedComponent: ViewModelComponentImpl,
) : ActivityComponentBuilder {
    /**
     * The activity is not kept; the built component gets only the two parent components.
     */
    override fun activity(activity: Activity): ActivityComponentBuilder = this

    /**
     * This FeatureFlagComponent is what FragmentComponentBuilderImpl later takes as its parent.
     */
    override fun build(): ActivityComponent = FeatureFlagComponent(applicationComponent, retainedComponent)
}

/** One view model component per view model, holding that view model's SavedStateHandle. */
class ViewModelComponentBuilderImpl(
    val applicationComponent: ApplicationComponentImpl,
    val retainedComponent: ViewModelComponentImpl,
) : ViewModelComponentBuilder {
    /**
     * Stays null until savedStateHandle is called.
     */
    private var savedStateHandle: SavedStateHandle? = null

    /**
     * A later call replaces an earlier handle.
     */
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder =
        apply { savedStateHandle = handle }

    /**
     * The lifecycle is ignored.
     */
    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    /**
     * checkNotNull throws IllegalStateException when build comes before savedStateHandle, so the
     * handle has to be set first.
     */
    override fun build(): ViewModelComponent =
        AppComponents(applicationComponent, retainedComponent, checkNotNull(savedStateHandle))
}

/**
 * Builds fragment components under one activity component, and the fragment itself is not kept.
 */
class FragmentComponentBuilderImpl(val activityComponent: FeatureFlagComponent) : FragmentComponentBuilder {
    override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

    /**
     * Each build call creates a new fragment component from the activity component alone.
     */
    override fun build(): FragmentComponent = FragmentComponentImpl(activityComponent)
}
