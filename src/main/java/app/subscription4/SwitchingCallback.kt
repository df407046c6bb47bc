/*
 * Implements one (Any?) -> Any? function whose tag, fixed at construction, picks which of many
 * unrelated behaviours runs against the stored target and the argument passed to invoke. Most
 * branches cast both values and forward them to static helpers of Ktor client, codec, cipher and
 * websocket classes. The others do their own work: building a map, rendering type projections,
 * scroll and traversal bookkeeping, drawing a left-edge line or a border cache, and starting DRM,
 * fingerprint or lifecycle effects that return a DisposeCallback. The object keeps no state of its
 * own, so any change lands on the target's fields. Each branch depends on its creator pairing the
 * tag with matching target and argument types; a mismatch fails at the cast with
 * ClassCastException.
 */
package app.subscription4

import android.widget.FrameLayout
import androidx.compose.foundation.gestures.ScrollableContainerNode
import content.currentPlayingContent
import drm.DrmSessionManager
import effects.DisposeCallback
import fingerprint.FingerPrintLoadTask
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.auth.providers.BasicAuthConfig
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.DigestAuthProvider
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsKt
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.MimesKt
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.http.cio.MultipartEvent
import io.ktor.network.tls.cipher.CBCCipher
import io.ktor.websocket.PingPongKt
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import lifecycleeffect.ObserverEffect
import navigation.startPlayerActivity
import app.cast.toast.ChannelState
import app.cast.toast.PlaybackSuccess
import playerview.DrmTodayEffect
import playerview.FingerPrintEffect
import playerview.SwitchingDrawCallback
import style.LineStyle
import urgent.UrgentEvent
import ui.transition.d0_2
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.urgent_mode.UrgentModeActivity

/**
 * One function object standing for several lambdas; [tag] selects which one runs on [target].
 */
class SwitchingCallback(val target: Any, val tag: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        // Dispatch is purely on tag, and every tag without its own branch falls through to the
        // final else, which assumes an ObserverEffect target.
        return when (tag) {
            // The argument is ignored here; the call is made for its effect on the view model, and
            // Unit is returned explicitly so the branch still yields a value.
            0 -> {
                (target as SubscriptionViewModel).refreshSubscriptions()
                Unit
            }
            // This branch and the ones through 13 only cast and forward, returning whatever the
            // helper returns; none of them inspects the values.
            1 -> HttpClient.d(target as HttpClient, param as Throwable)
            2 -> HttpClientConfig.b(target as HttpClientPlugin<*, *>, param as HttpClient)
            3 -> HttpClientKt.a(target as HttpClientEngine, param as Throwable)
            4 -> OkHttpEngine.n(target as S8.E_2, param as Throwable)
            5 -> BasicAuthConfig.a(target as BasicAuthConfig, param as HttpRequestBuilder)
            6 -> BearerAuthProvider.b(target as BearerTokens, param as HeadersBuilder)
            7 -> DigestAuthProvider.a(target as HttpAuthHeader.Parameterized, param as HeadersBuilder)
            8 -> DefaultClientSSESession.a(target as DefaultClientSSESession, param as Throwable)
            9 -> {
                // The cast unboxes the argument, so a null or non-Byte argument throws before the
                // builder is touched.
                val byteValue = param as Byte
                CodecsKt.d(target as StringBuilder, byteValue)
            }
            10 -> MimesKt.b(target as ContentType, param as String)
            11 -> MultipartEvent.MultipartPart.a(target as MultipartEvent.MultipartPart, param as Throwable)
            12 -> CBCCipher.a(target as CBCCipher, param as F8.l_2)
            13 -> PingPongKt.a(target as m8.k0_2, param as Throwable)
            14 -> {
                // The target's value is read as a Number and converted to Float, so any numeric
                // boxed type works, but a null value throws at the cast.
                val layer = param as w0.L_2
                layer.z(((target as b0.Z0_2<*>).value as Number).toFloat())
                Unit
            }
            15 -> {
                // Renders a type projection: "*", "T", "in T" or "out T"
                val projection = param as KTypeProjection
                // A null variance marks a star projection, which has no type to render.
                val variance = projection.variance
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // A type of class F_2 renders through c(true), and any other type through
                    // toString. For example, an OUT projection whose type prints as String yields
                    // "out String".
                    val typeString = (type as? kotlin.jvm.internal.F_2)?.c(true) ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                    }
                }
            }
            16 -> {
                // The list holds alternating keys and values
                val list = param as List<*>
                val map = LinkedHashMap<String, Any?>()
                // An odd-length list has no partner for its last key, so it is rejected before any
                // entry is stored.
                if (list.size % 2 != 0) {
                    throw IllegalStateException("non-zero remainder")
                }
                // Stepping by two pairs index i with i + 1. For example, ["a", 1, "b", 2] becomes
                // {a=1, b=2}. A repeated key overwrites the earlier value but keeps the key's
                // first position, as LinkedHashMap does. A non-String key throws
                // ClassCastException.
                for (i in list.indices step 2) {
                    map[list[i] as String] = list[i + 1]
                }
                @Suppress("UNCHECKED_CAST")
                (target as (Map<String, Any?>) -> Any?).invoke(map)
            }
            17 -> {
                // A missing f means nothing is checked, so the branch answers true; otherwise the
                // result comes from f.d.
                val validator = (target as m0.d_2).f
                if (validator != null) validator.d(param) else true
            }
            19 -> {
                val observer = target as n0.p_2
                // Work is done under the lock held in observer.g, so that creating and registering
                // the recorded holder cannot interleave with another thread doing the same.
                synchronized(observer.g) {
                    // Both i and its b must already be set when this runs; the !! turns either
                    // being null into a NullPointerException.
                    val scopeMap = observer.i!!
                    val currentScope = scopeMap.b!!
                    val token = scopeMap.d
                    var recorded = scopeMap.c
                    // The holder in c is created lazily on first use and registered once through
                    // f.m against the current scope. Later calls reuse it.
                    if (recorded == null) {
                        recorded = t.F_2()
                        scopeMap.c = recorded
                        scopeMap.f.m(currentScope, recorded)
                    }
                    scopeMap.b(param, token, currentScope, recorded)
                }
                Unit
            }
            // Returns the target itself as a FrameLayout and ignores the argument.
            20 -> target as FrameLayout
            21 -> {
                var state = param as ChannelState
                // A null current content leaves the state as it came in.
                val content = currentPlayingContent(state)
                if (content != null) {
                    val currentVideoId = content.video?.id
                    val extra = target as EventExtraVideo
                    // The state is replaced only when the playing video's id differs from the
                    // extra's id, or when there is no video, which gives a null id. The new Video
                    // carries only the extra's id and url, with 0L, an empty list and nulls for
                    // its other fields.
                    if (currentVideoId != extra.videoId) {
                        val updated = content.copy(
                            video = Video(extra.videoId, 0L, extra.url, emptyList(), null, null, null, null)
                        )
                        state = PlaybackSuccess(updated)
                    }
                }
                state
            }
            22 -> {
                // Draws the content, then a vertical line along the left edge
                val drawScope = param as P0.I_2
                // drawScope.a() is called before the line is added, so the line is drawn over what
                // it produces.
                drawScope.a()
                val color = (target as LineStyle).color
                val zeroBits = 0.0f.toRawBits().toLong()
                // Offsets are packed as two Float bit patterns in a Long: x in the high 32 bits
                // and y in the low 32. Both halves here are zero, so the start is (0, 0).
                val start = (0.0f.toRawBits().toLong() and 0xffffffffL) or (zeroBits shl 32)
                // The low 32 bits of the packed size hold the height. The line runs from (0, 0) to
                // (0, height), which is the left edge.
                val height = Float.fromBits((drawScope.c.d() and 0xffffffffL).toInt())
                y0.d_2.Y(
                    drawScope, color, start,
                    (0.0f.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                    drawScope.n0(5), 0, 496
                )
                Unit
            }
            23 -> {
                val effect = target as DrmTodayEffect
                // Nothing is started when there is no drm option or it has no drmToday attribute.
                // The DisposeCallback is returned either way.
                val drmOption = effect.drmOption
                if (drmOption != null) {
                    val attribute = drmOption.drmToday
                    if (attribute != null) {
                        val manager = effect.sessionManager.value as DrmSessionManager
                        // Any existing token and refresh jobs get d(null) before the new attribute
                        // and token are stored. Both are set before start() runs, so start sees
                        // the new values.
                        manager.tokenJob?.d(null)
                        manager.refreshJob?.d(null)
                        manager.attribute = attribute
                        manager.token = attribute.token
                        manager.start()
                    }
                }
                // The returned callback is a DisposeCallback built from the same effect with tag
                // 14.
                DisposeCallback(effect, 14)
            }
            24 -> {
                val effect = target as FingerPrintEffect
                val loader = effect.loader
                // d(null) reaches the previous load job even when no new job follows, for example
                // when the drm option has no fingerprint.
                loader.loadJob?.d(null)
                val drmOption = effect.drmOption
                if (drmOption != null) {
                    val fingerprint = drmOption.fingerprint
                    if (fingerprint != null) {
                        loader.fingerprint = fingerprint
                        loader.drmOption = drmOption
                        val task = FingerPrintLoadTask(loader, null)
                        // A new load is launched only when both the drm option and its fingerprint
                        // are present, and both are stored on the loader first so the task reads
                        // them.
                        loader.loadJob = app.coroutine4.C_2.C(loader.scope, null, null, task, 3)
                    }
                }
                (effect.lifecycle as C2.I_2).u(effect.observer)
                // The observer is passed to the lifecycle whether or not a load started, before
                // the DisposeCallback with tag 15 is returned.
                DisposeCallback(effect, 15)
            }
            25 -> {
                // Builds the cached border drawing for the node's outline
                val cacheScope = param as t0.c_2
                val node = target as y.G_2
                val borderWidth = node.M
                val result: androidx.appcompat.view.menu.f_2
                // The border is built only when cacheScope.b() times the width M is non-negative
                // and v0.e_2.d of the size is positive. Otherwise the else path builds a D_2(0)
                // result.
                if (cacheScope.b() * borderWidth >= 0.0f && v0.e_2.d(cacheScope.c.d()) > 0.0f) {
                    // When m1.f_2.b holds for M against 0 the stroke is 1; otherwise it is
                    // ceil(cacheScope.b() * M). For example, 2.75 * 2 = 5.5 rounds up to 6.
                    val strokeWidth = if (m1.f_2.b(node.M, 0.0f)) {
                        1.0f
                    } else {
                        ceil(cacheScope.b() * node.M)
                    }
                    val minDimension = v0.e_2.d(cacheScope.c.d())
                    val two = 2f
                    // The stroke is capped at ceil of half the v0.e_2.d value. If that value is 8,
                    // a stroke of 6 becomes 4, so halfStroke is 2.
                    val stroke = min(strokeWidth, ceil(minDimension / two))
                    val halfStroke = stroke / two
                    // Both halves of topLeft are halfStroke, so the inset offset is (2, 2) in that
                    // example.
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or
                        (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The inner size is the full size minus one stroke in each axis. A 10 by 8
                    // size with stroke 4 gives (6, 4), which is packed into borderSize.
                    val innerWidth = Float.fromBits((cacheScope.c.d() shr 32).toInt()) - stroke
                    val innerHeight = Float.fromBits((cacheScope.c.d() and 0xffffffffL).toInt()) - stroke
                    val borderSize = (innerWidth.toRawBits().toLong() shl 32) or
                        (innerHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleStroke = stroke * two
                    // fillArea is true when two strokes exceed the v0.e_2.d value. With stroke 4
                    // and value 8, 8 > 8 is false, so the border stays a ring.
                    val fillArea = doubleStroke > v0.e_2.d(cacheScope.c.d())
                    val outline = node.O.a(cacheScope.c.d(), cacheScope.c.layoutDirection, cacheScope)
                    // The outline's class picks the drawing: E_2 is drawn from its path, G_2 from
                    // a round rect, and F_2 as a plain rectangle.
                    result = when (outline) {
                        is w0.E_2 -> {
                            val brush = node.N
                            if (fillArea) {
                                // When the strokes would cover the whole area, a
                                // SwitchingDrawCallback with tag 7 is handed the outline and
                                // brush, and no bitmap is built.
                                cacheScope.a(SwitchingDrawCallback(7, outline, brush))
                            } else {
                                val bitmapConfig: Int
                                val colorFilter: w0.k?
                                if (brush != null) {
                                    val color = w0.s_2.b(brush.a, 1.0f)
                                    colorFilter = w0.k(color, 5)
                                    bitmapConfig = 1
                                } else {
                                    bitmapConfig = 0
                                    colorFilter = null
                                }
                                val path = outline.f
                                val bounds = path.e()
                                if (node.L == null) {
                                    node.L = y.B()
                                }
                                val pathCache = node.L!!
                                var maskPath = pathCache.d
                                if (maskPath == null) {
                                    maskPath = w0.j_2.a()
                                    pathCache.d = maskPath
                                }
                                // The cached mask path is reset, given the bounds
                                // counterclockwise, and then combined with the outline path
                                // through g with op 0. The one Path object is reused on every
                                // rebuild.
                                maskPath.h()
                                maskPath.c(bounds, w0.I_2.CounterClockwise)
                                maskPath.g(maskPath, path, 0)
                                val bitmapRef = Ref.ObjectRef<w0.f_2>()
                                val right = bounds.c
                                val left = bounds.a
                                // Each bitmap side is rounded up from the bounds. For example,
                                // left 2.3 and right 50.1 give ceil(47.8) = 48.
                                val width = ceil(right - left).toInt()
                                val bottom = bounds.d
                                val top = bounds.b
                                val bitmapSize = (width.toLong() shl 32) or
                                    (ceil(bottom - top).toInt().toLong() and 0xffffffffL)
                                val borderCache = node.L!!
                                var imageBitmap = borderCache.a
                                var canvas = borderCache.b
                                val currentConfig = if (imageBitmap != null) w0.A_2(imageBitmap.a()) else null
                                val configMatches: Int
                                // configMatches becomes 1 when w0.A_2.a holds for the existing
                                // config against 0, or when the existing config equals the
                                // requested one. With no bitmap it stays 0.
                                if (currentConfig == null || !w0.A_2.a(currentConfig.a, 0)) {
                                    val existingConfig = if (imageBitmap != null) w0.A_2(imageBitmap.a()) else null
                                    configMatches = if (existingConfig != null && bitmapConfig == existingConfig.a) 1 else 0
                                } else {
                                    configMatches = 1
                                }
                                // Reuse the cached bitmap only if it is large enough and of the right config
                                if (imageBitmap == null || canvas == null ||
                                    Float.fromBits((cacheScope.c.d() shr 32).toInt()) > imageBitmap.a.width ||
                                    Float.fromBits((cacheScope.c.d() and 0xffffffffL).toInt()) > imageBitmap.a.height ||
                                    configMatches == 0
                                ) {
                                    // A new bitmap and canvas replace the cached ones, and both
                                    // are stored so later calls can reuse them.
                                    imageBitmap = w0.y_2.g(
                                        (bitmapSize shr 32).toInt(),
                                        (bitmapSize and 0xffffffffL).toInt(),
                                        bitmapConfig,
                                        24
                                    )
                                    borderCache.a = imageBitmap
                                    canvas = w0.y_2.a(imageBitmap)
                                    borderCache.b = canvas
                                }
                                var drawScope = borderCache.c
                                if (drawScope == null) {
                                    drawScope = y0.b_2()
                                    borderCache.c = drawScope
                                }
                                val drawSize = app.subscription3.F_2.L(bitmapSize)
                                val layoutDirection = cacheScope.c.layoutDirection
                                // The shared draw scope's density, layout direction, canvas and
                                // size are saved and swapped for this bitmap. They are restored
                                // after drawing, so the cached scope returns to its earlier state.
                                val drawParams = drawScope.c
                                val previousDensity = drawParams.a
                                val previousLayoutDirection = drawParams.b
                                val previousCanvas = drawParams.c
                                val previousSize = drawParams.d
                                drawParams.a = cacheScope
                                drawParams.b = layoutDirection
                                drawParams.c = canvas
                                drawParams.d = drawSize
                                canvas.p()
                                y0.d_2.l(drawScope, w0.s_2.b, 0L, drawSize, 0.0f, null, 58)
                                // Translating by the negated left and top maps the bounds'
                                // top-left corner to the bitmap's origin.
                                val translateX = -left
                                val translateY = -top
                                val drawContext = drawScope.d
                                (drawContext.d as d0_2).j(translateX, translateY)
                                try {
                                    // The outline path is drawn with twice the stroke width.
                                    y0.d_2.q(drawScope, outline.f, brush, 0.0f, y0.g_2(doubleStroke, 0, 0.0f, 0, 30), 52)
                                    val scaledWidth = Float.fromBits((drawScope.d() shr 32).toInt())
                                    val one = 1f
                                    // The mask is scaled about the pivot by (w + 1) / w in x and
                                    // (h + 1) / h in y. For example, a width of 100 gives 1.01.
                                    val scaleX = (scaledWidth + one) / Float.fromBits((drawScope.d() shr 32).toInt())
                                    val scaleY = (Float.fromBits((drawScope.d() and 0xffffffffL).toInt()) + one) /
                                        Float.fromBits((drawScope.d() and 0xffffffffL).toInt())
                                    val pivot = drawScope.t0()
                                    val savedSize = drawContext.l()
                                    drawContext.e().p()
                                    try {
                                        (drawContext.d as d0_2).i(scaleX, scaleY, pivot)
                                        y0.d_2.q(drawScope, maskPath, brush, 0.0f, null, 28)
                                    } finally {
                                        // The finally block restores the draw context and its
                                        // saved size even if drawing the mask throws.
                                        drawContext.e().i()
                                        drawContext.v(savedSize)
                                    }
                                } finally {
                                    (drawContext.d as d0_2).j(-translateX, -translateY)
                                }
                                canvas.i()
                                drawParams.a = previousDensity
                                drawParams.b = previousLayoutDirection
                                drawParams.c = previousCanvas
                                drawParams.d = previousSize
                                // The filled bitmap is stored in the ref and passed with the
                                // bounds, size and filter to build the cached draw result.
                                imageBitmap.a.prepareToDraw()
                                bitmapRef.element = imageBitmap
                                cacheScope.a(a1.v_2(bounds, bitmapRef, bitmapSize, colorFilter))
                            }
                        }
                        is w0.G_2 -> {
                            val brush = node.N
                            val roundRect = outline.f
                            // When cc.q.G accepts the round rect, a y.E_2 draws it from the e
                            // corner radius and the stroke geometry, with no path.
                            if (cc.q.G(roundRect)) {
                                val style = y0.g_2(stroke, 0, 0.0f, 0, 30)
                                val cornerRadius = roundRect.e
                                cacheScope.a(
                                    y.E_2(fillArea, brush, cornerRadius, halfStroke, stroke, topLeft, borderSize, style)
                                )
                            } else {
                                if (node.L == null) {
                                    node.L = y.B()
                                }
                                val pathCache = node.L!!
                                var borderPath = pathCache.d
                                if (borderPath == null) {
                                    borderPath = w0.j_2.a()
                                    pathCache.d = borderPath
                                }
                                // The cached path is reset, then filled with the outer round rect.
                                borderPath.h()
                                w0.h_2.d(borderPath, roundRect)
                                if (!fillArea) {
                                    val innerPath = w0.j_2.a()
                                    // The inner rect starts at (stroke, stroke). Its corner radii
                                    // come from y.z_2.s applied to each outer radius and the
                                    // stroke, and are passed in the order e, f, g, h.
                                    val innerRight = roundRect.b() - stroke
                                    val innerBottom = roundRect.a() - stroke
                                    val topLeftRadius = y.z_2.s(roundRect.e, stroke)
                                    val topRightRadius = y.z_2.s(roundRect.f, stroke)
                                    val bottomLeftRadius = y.z_2.s(roundRect.h, stroke)
                                    val bottomRightRadius = y.z_2.s(roundRect.g, stroke)
                                    w0.h_2.d(
                                        innerPath,
                                        v0.d_2(
                                            stroke, stroke, innerRight, innerBottom,
                                            topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
                                        )
                                    )
                                    // Combining the inner path into the outer with op 0 leaves the
                                    // ring, which is skipped when the strokes fill the whole area.
                                    borderPath.g(borderPath, innerPath, 0)
                                }
                                // The finished path and brush go to a SwitchingDrawCallback with
                                // tag 6.
                                cacheScope.a(SwitchingDrawCallback(6, borderPath, brush))
                            }
                        }
                        is w0.F_2 -> {
                            val brush = node.N
                            // When fillArea is true, the rectangle covers the whole size from
                            // offset 0 with the y0.f_2.b style. Otherwise it is inset to topLeft
                            // and borderSize with the stroke style.
                            val offset = if (fillArea) 0L else topLeft
                            val size = if (fillArea) cacheScope.c.d() else borderSize
                            val style: y0.c_2 = if (fillArea) y0.f_2.b else y0.g_2(stroke, 0, 0.0f, 0, 30)
                            cacheScope.a(y.C_2(brush, offset, size, style))
                        }
                    }
                } else {
                    result = cacheScope.a(y.D_2(0))
                }
                result
            }
            26 -> {
                // Stops the traversal once a scrollable container has been found
                val found = target as Ref.BooleanRef
                // Once the flag is set it stays true, and later nodes are not checked.
                val stop = if (!found.element) {
                    (param as ScrollableContainerNode).J
                } else {
                    true
                }
                found.element = stop
                // The result is the inverse of the flag: true while no match has been seen, false
                // from then on.
                !stop
            }
            27 -> {
                // Applies a scroll delta, keeping the fractional remainder for the next call
                val delta = param as Float
                val state = target as y.Q0_2
                // The fraction left over by the previous call, in f, is added back so small deltas
                // build up instead of being lost.
                val raw = state.g() + delta + state.f
                // coerceIn throws IllegalArgumentException if state.e.m() is negative, because the
                // range would then be empty.
                val clamped = raw.coerceIn(0.0f, state.e.m().toFloat())
                val unclamped = raw == clamped
                val consumed = clamped - state.g()
                // Only a whole number is stored, and the rest goes back into f. For example, value
                // 10, f 0.3 and delta 2.4 give 12.7, consumed 2.7, a stored 13, and f -0.3.
                val rounded = Math.round(consumed)
                val newValue = state.g() + rounded
                state.a.n(newValue)
                state.f = consumed - rounded
                // The full delta is reported when nothing was clamped, and only the consumed part
                // otherwise. With an upper bound of 11 in the example above, the call stores 11
                // and reports 1.
                if (unclamped) delta else consumed
            }
            else -> {
                // The observer is passed to the lifecycle's u, and the DisposeCallback with tag 16
                // is returned.
                val effect = target as ObserverEffect
                val observer = effect.observer
                (effect.lifecycle as C2.I_2).u(observer)
                DisposeCallback(effect, 16)
            }
        }
    }
}
