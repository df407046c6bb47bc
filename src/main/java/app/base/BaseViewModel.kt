package app.base

import androidx.lifecycle.ViewModel

/** The base of the player screens' view models. */
abstract class BaseViewModel : ViewModel()
