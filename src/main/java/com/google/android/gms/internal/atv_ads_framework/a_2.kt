/*
 * Groups small top-level helpers. Seven of them add two or three integers to a size that another
 * class computes for a value, several build or extend strings with StringBuilder, and four work
 * with Ktor request builders. o and q throw a NullPointerException when handed zero. JvmName makes
 * a_2 the JVM class holding these functions, and JvmMultifileClass lets other files add to that
 * same class.
 */
@file:JvmMultifileClass
@file:JvmName("a_2")

package com.google.android.gms.internal.atv_ads_framework

import P0.d_2
import P0.e_2
import b0.m_2
import b0.q
import b0.r_2
import com.google.android.gms.internal.cast.zztc
import com.google.android.gms.internal.cast_tv.zzgr
import com.google.android.gms.internal.measurement.zzbk
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzlm
import com.google.android.gms.internal.pal.zzach
import com.google.android.gms.measurement.internal.zzic
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.http.Url
import io.ktor.http.takeFrom
import kotlin.jvm.internal.l_2
import text.Concat

/**
 * computeUInt32SizeNoTag gives the varint byte count of value read as unsigned, so 300 takes 2
 * bytes and A(300, 1, 2, 3) returns 8.
 */
fun A(value: Int, first: Int, second: Int, third: Int): Int = CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third
fun B(value: Int, first: Int, second: Int): Int = zzach.zzA(value) + first + second
/**
 * Maps value linearly: a(5f, 1f, 2f, 10f) gives (5 - 1) * 2 + 10 = 18.
 */
fun a(value: Float, offset: Float, scale: Float, base: Float): Float{ return (value - offset) * scale + base }
fun b(value: Int, first: Int, second: Int): Int = zztc.zzx(value) + first + second
fun c(value: Int, first: Int, second: Int, third: Int): Int = zzcv.zzx(value) + first + second + third
fun d(block: HttpRequestBuilder.() -> Unit): HttpRequestBuilder {
    return HttpRequestBuilder().apply(block)
}
fun e(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit
): HttpRequestBuilder {
    // url is set before block runs, so block can still replace or adjust the URL taken from
    // urlString.
    return HttpRequestBuilder().apply {
        url(urlString)
        block()
    }
}
fun f(kind: zzbk, count: Int, args: List<Any>, index: Int): Any{
    zzh.zza(kind.name, count, args)
    // If zzh.zza returns normally, the element at index is returned, and an index outside 0 until
    // args.size throws IndexOutOfBoundsException.
    return args[index]
}
/**
 * g(3, 4, "x=", ",") returns "x=3,4".
 */
fun g(first: Int, second: Int, prefix: String, separator: String): String{
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}
/**
 * h("(", 3, ",", 4, ")") returns "(3,4)".
 */
fun h(prefix: String, first: Int, separator: String, second: Int, suffix: String): String{
    return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
}
fun i(prefix: String, builder: StringBuilder): String{
    return StringBuilder(prefix).append(builder).toString()
}
/**
 * j, k, l and m change the builder they are given and return its whole content, not just the new
 * part, so j(StringBuilder("a"), 7, ';') returns "a7;".
 */
fun j(builder: StringBuilder, value: Int, c: Char): String{
    builder.append(value)
    builder.append(c)
    return builder.toString()
}
fun k(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}
fun l(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
    return builder.toString()
}
fun m(builder: StringBuilder, flag: Boolean, suffix: String): String {
    // append(Boolean) writes the text "true" or "false".
    builder.append(flag)
    builder.append(suffix)
    return builder.toString()
}
fun o(value: Int) {
    // Only zero triggers the throw, and l_2.i receives the exception together with l_2's class
    // name before it is thrown.
    if(value == 0){
        val exception = NullPointerException()
        l_2.i(exception, l_2::class.java.name)
        throw exception
    }
}
fun p(value: Int, first: m_2, setter: e_2, second: m_2, callback: d_2){
    r_2.s(first, value, setter)
    r_2.v(second, callback)
}
fun q(value: Int, paramName: String) {
    if (value == 0) {
        val stackTrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
        val name: String = l_2::class.java.name
        // Skip to the first l_2 frame, then past all of them to reach the caller.
        var index = 0
        // Both loops require the trace to hold an l_2 frame with at least one frame after it.
        while (stackTrace[index].className != name) index++
        while (stackTrace[index].className == name) index++
        val element: StackTraceElement = stackTrace[index]
        // The message names the caller's class and method, for example "Parameter specified as
        // non-null is null: method com.x.Foo.bar, parameter id".
        val message: String = Concat.builder(
            "Parameter specified as non-null is null: method ", element.className, ".",
            element.methodName, ", parameter "
        ).append(paramName).toString()
        val exception = NullPointerException(message)
        l_2.i(exception, l_2::class.java.name)
        throw exception
    }
}
fun r(target: q, first: Int, second: Int, flag: Boolean) {
    target.d0(first)
    target.d0(second)
    target.p(flag)
}
fun s(source: zzic, message: String) {
    source.zzaV().zzb().zza(message)
}
fun t(builder: HttpRequestBuilder, baseUrl: Url, block: HttpRequestBuilder.() -> Unit, target: HttpRequestBuilder) {
    // baseUrl is copied into builder's URL before block runs on target, so when both arguments are
    // one builder, block sees the base URL and can refine it.
    builder.url.takeFrom(baseUrl)
    block(target)
}
fun w(value: Int, first: Int, second: Int): Int = zzgr.zzD(value) + first + second
fun x(value: Int, first: Int, second: Int, third: Int): Int = zzach.zzA(value) + first + second + third
fun y(source: zzic, message: String) {
    // y differs from s only in calling zze rather than zzb on the object returned by zzaV.
    source.zzaV().zze().zza(message)
}
fun z(value: Int, first: Int, second: Int): Int = zzlm.zzz(value) + first + second
