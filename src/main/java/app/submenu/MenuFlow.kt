package app.submenu

import app.ui.common.ActivityCallbackEvent
import kotlinx.coroutines.flow.Flow

/** The main activity's events, as its view model sends them. */
typealias MenuFlow = Flow<ActivityCallbackEvent>
