package app.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

/**
 * Declares no members and only marks implementers as the view model component.
 */
public abstract class EmptyComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent, ViewModelComponent {
}
