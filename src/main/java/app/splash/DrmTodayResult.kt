package app.splash

import kotlinx.coroutines.flow.Flow

/** A flow the splash screen collects while it is started: the config, the destination, the errors. */
typealias DrmTodayResult = Flow<Any?>
