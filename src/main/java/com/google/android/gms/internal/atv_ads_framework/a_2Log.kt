/*
 * Builds error text from exception messages, either by appending to a caller's builder or through
 * logError.
 */
@file:JvmName("a_2")
@file:JvmMultifileClass

package com.google.android.gms.internal.atv_ads_framework

import com.draribex.plugin.adapters.base.logError

fun u(e: Exception, builder: StringBuilder, param: String) {
    // A null message is appended as the text "null".
    builder.append(e.message)
    builder.append(param)
}
fun v(prefix: String, e: Exception, param: String) {
    // logError appends the message after prefix, so prefix comes first in the logged text.
    logError(e, StringBuilder(prefix), param)
}
fun n(first: String, second: String, third: String): StringBuilder = StringBuilder(first).append(second).append(third)
