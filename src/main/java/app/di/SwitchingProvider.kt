package app.di

/** The view model component's providers: each builds the view model of its id. */
typealias SwitchingProvider = ComponentProvider
