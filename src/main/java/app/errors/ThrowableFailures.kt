package app.errors

import app.model.serializers.ActionItem
import app.network.ApiException
import app.network.ErrorType
import java.io.IOException

/**
 * The error a screen shows for a failed load: no connection for a network failure, a data error for
 * an answer the API refused or could not give, unknown for anything else.
 */
fun Throwable.toFailure(): ActionItem = when {
    this is ApiException && errorType == ErrorType.NO_CONNECTION -> ActionItem.NO_INTERNET
    this is ApiException -> ActionItem.ERROR_DATA
    this is IOException -> ActionItem.NO_INTERNET
    else -> ActionItem.UNKNOWN
}
