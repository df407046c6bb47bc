package app.io

import vn.norsato.seenow.tv.base.UiState

/** The loaded value of this state; null until it has loaded (or when it failed). */
val UiState.data: Any?
    get() = (this as? UiState.Success<*>)?.data
