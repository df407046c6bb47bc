/*
 * Shared helpers for logging an exception's stack trace, reading a big-endian 64-bit value from a
 * byte array, and checking which named tag an XML pull parser is on.
 */
@file:JvmName("CoreUtilsKt")
@file:JvmMultifileClass

package com.draribex.plugin.core

import android.util.Log
import app.subscription3.logError
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

fun appendStackTrace(e: Exception, sb: StringBuilder, module: String) {
    // The trace is appended to the caller's own builder, so after the call that builder holds both
    // the earlier text and the trace that was logged.
    sb.append(Log.getStackTraceString(e))
    logError(module, sb.toString())
}

fun readLongAt(index: Int, bytes: ByteArray): Long {
    // Each byte is masked with 0xff before shifting, so a negative byte such as -1 adds 255 in its
    // slot instead of sign-extending ones across the higher bits; bytes index to index + 7 must
    // all exist in the array.
    val high = ((bytes[index].toLong() and 0xffL) shl 56) or
        ((bytes[index + 1].toLong() and 0xffL) shl 48) or
        ((bytes[index + 2].toLong() and 0xffL) shl 40) or
        ((bytes[index + 3].toLong() and 0xffL) shl 32) or
        ((bytes[index + 4].toLong() and 0xffL) shl 24) or
        ((bytes[index + 5].toLong() and 0xffL) shl 16) or
        ((bytes[index + 6].toLong() and 0xffL) shl 8)
    return (bytes[index + 7].toLong() and 0xffL) or high
}

@Throws(XmlPullParserException::class)
fun isEndTag(parser: XmlPullParser, name: String): Boolean =
    parser.eventType == XmlPullParser.END_TAG && parser.name == name

@Throws(XmlPullParserException::class)
fun isStartTag(parser: XmlPullParser, name: String): Boolean =
    parser.eventType == XmlPullParser.START_TAG && parser.name == name
