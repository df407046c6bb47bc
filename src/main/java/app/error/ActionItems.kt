package app.error

import app.model.serializers.ActionItem
import app.network.ApiException
import app.network.ErrorType
import java.io.IOException

/** The error a screen shows for a failed load: no network, or a general failure. */
fun Throwable.toActionItem(): ActionItem =
    when {
        this is IOException -> ActionItem.NO_INTERNET
        this is ApiException && errorType == ErrorType.NO_CONNECTION -> ActionItem.NO_INTERNET
        else -> ActionItem.UNKNOWN
    }
