/*
 * Resolves a relative URL against a base URL: zero_int splits each string into index boundaries,
 * resolveUrl picks the merge case from them, and removeDotSegments then collapses "." and ".."
 * segments of the path in place. Small helpers sit beside these: packing a float's bits into a
 * long, taking a URL's file extension and logging an exception's message.
 */
@file:JvmName("AdapterUtilsKt")
@file:JvmMultifileClass

package com.draribex.plugin.adapters.base

import android.text.TextUtils
import app.subscription3.logError

/**
 * The float's raw bits fill the low 32 bits, and the mask stops a negative bit pattern from
 * sign-extending over l's upper word.
 */
fun combineLongAndFloat(l: Long, f: Float): Long {
    return l or (java.lang.Float.floatToRawIntBits(f).toLong() and 0xFFFFFFFFL)
}

/**
 * Edits sb in place and returns the whole buffer, not just the range. end shrinks with each
 * deletion so it keeps marking the path's end.
 */
fun removeDotSegments(sb: StringBuilder, offset: Int, limit: Int): String {
    if (offset >= limit) {
        return sb.toString()
    }
    var start = offset
    var end = limit
    if (sb[start] == '/') {
        start++
    }
    var outIndex = start
    var j = start
    while (j <= end) {
        val segEnd: Int
        if (j == end) {
            segEnd = j
        } else if (sb[j] == '/') {
            segEnd = j + 1
        } else {
            j++
            continue
        }
        if (j == outIndex + 1 && sb[outIndex] == '.') {
            sb.delete(outIndex, segEnd)
            end -= segEnd - outIndex
        } else {
            // For a ".." segment, outIndex rewinds to the previous segment's start, and deletion
            // never begins before start, so the path cannot climb above its root.
            if (j == outIndex + 2 && sb[outIndex] == '.' && sb[outIndex + 1] == '.') {
                outIndex = sb.lastIndexOf("/", outIndex - 2) + 1
                val removeFrom = if (outIndex > start) outIndex else start
                sb.delete(removeFrom, segEnd)
                end -= segEnd - removeFrom
            } else {
                outIndex = j + 1
            }
        }
        j = outIndex
    }
    return sb.toString()
}

fun resolveUrl(baseUrl: String?, relativeUrl: String?): String {
    val out = StringBuilder()
    val base: String = baseUrl ?: ""
    val reference: String = relativeUrl ?: ""
    // A reference with a scheme only has its dot segments removed.
    val refIndex = zero_int(reference)
    if (refIndex[0] != -1) {
        out.append(reference)
        removeDotSegments(out, refIndex[1], refIndex[2])
        return out.toString()
    }
    val baseIndex = zero_int(base)
    // An empty or fragment-only reference keeps the base up to its fragment; a query-only
    // reference keeps the base up to its query.
    if (refIndex[3] == 0) {
        return out.append(base, 0, baseIndex[3]).append(reference).toString()
    }
    if (refIndex[2] == 0) {
        return out.append(base, 0, baseIndex[2]).append(reference).toString()
    }
    // A reference that starts with "//" keeps only the base's scheme and colon.
    if (refIndex[1] != 0) {
        val baseLimit = baseIndex[0] + 1
        return removeDotSegments(
            out.append(base, 0, baseLimit).append(reference),
            refIndex[1] + baseLimit,
            baseLimit + refIndex[2]
        )
    }
    if (reference[refIndex[1]] == '/') {
        return removeDotSegments(
            out.append(base, 0, baseIndex[1]).append(reference),
            baseIndex[1],
            refIndex[2] + baseIndex[1]
        )
    }
    if (baseIndex[0] + 2 < baseIndex[1] && baseIndex[1] == baseIndex[2]) {
        return removeDotSegments(
            out.append(base, 0, baseIndex[1])
                .append('/')
                .append(reference),
            baseIndex[1],
            refIndex[2] + baseIndex[1] + 1
        )
    }
    val lastSlashInBase = base.lastIndexOf('/', baseIndex[2] - 1)
    val contextOffset = if (lastSlashInBase == -1) {
        baseIndex[1]
    } else {
        lastSlashInBase + 1
    }
    return removeDotSegments(
        out.append(base, 0, contextOffset).append(reference),
        baseIndex[1],
        contextOffset + refIndex[2]
    )
}

fun logError(e: Exception, log: StringBuilder, originalMessage: String) {
    log.append(e.message)
    logError(originalMessage, log.toString())
}

val currentThreadId: Long
    get() = Thread.currentThread().id

fun getFileNameFromUrl(url: String?): String {
    if (url.isNullOrEmpty()) return ""

    // 2. Xử lý các trường hợp đặc biệt, ví dụ như có thêm query parameters
    val queryIndex = url.indexOf('?')
    val fragmentIndex = url.indexOf('#')
    val urlWithoutParams = if (queryIndex != -1) {
        url.substring(0, queryIndex)
    } else if (fragmentIndex != -1) {
        url.substring(0, fragmentIndex)
    } else {
        url
    }

    // 3. Tìm vị trí của dấu chấm cuối cùng
    val lastDotIndex = urlWithoutParams.lastIndexOf('.')
    val lastSlashIndex = urlWithoutParams.lastIndexOf('/')

    // 4. Trích xuất đuôi file
    return if (lastDotIndex > lastSlashIndex && lastDotIndex != -1) {
        // Lấy chuỗi con từ vị trí dấu chấm + 1 đến hết chuỗi
        urlWithoutParams.substring(lastDotIndex + 1)
    } else {
        // Không tìm thấy đuôi file hợp lệ
        ""
    }
}

/**
 * The double is narrowed to a float first, so any precision beyond float is lost.
 */
fun packDouble(f: Double): Long {
    return combineLongAndFloat(4294967296L, f.toFloat())
}

fun packInt(s: Int): Long {
    return combineLongAndFloat(
        f = s.toFloat(),
        l = 4294967296L
    )
}

// Returns [scheme colon, authority end / path start, path end, reference end].
fun zero_int(str: String): IntArray {
    val indices = IntArray(4)
    if (TextUtils.isEmpty(str)) {
        indices[0] = -1
        return indices
    }
    var len = str.length
    val frag = str.indexOf('#')
    if (frag != -1) {
        len = frag
    }
    var query = str.indexOf('?')
    if (query == -1 || query > len) {
        query = len
    }
    val slash = str.indexOf('/')
    val limit = if (slash == -1 || slash > query) query else slash
    var p = str.indexOf(':')
    if (p > limit) {
        p = -1
    }
    val lastSlash = p + 2
    val c2: Int
    // Only a "//" right after the colon, or at the start when there is no scheme, opens an
    // authority, which runs to the next '/' or to the query.
    if (lastSlash < query && str[p + 1] == '/' && str[lastSlash] == '/') {
        val nextSlash = str.indexOf('/', p + 3)
        c2 = if (nextSlash == -1 || nextSlash > query) {
            query
        } else {
            nextSlash
        }
    } else {
        c2 = p + 1
    }
    indices[0] = p
    indices[1] = c2
    indices[2] = query
    indices[3] = len
    return indices
}
