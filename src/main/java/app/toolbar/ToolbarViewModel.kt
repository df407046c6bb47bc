package app.toolbar

import androidx.lifecycle.ViewModel
import app.util2.ToolbarHost

/**
 * The toolbar's view model (the component's slot 31): it holds the app's own preferences, where
 * the splash keeps the urgent events for the screens after it. No screen reads it yet.
 */
class ToolbarViewModel(val toolbarHost: ToolbarHost) : ViewModel()
