/*
 * Routes one argument to one of many small behaviours chosen by caseIndex, using receiver as the
 * object each behaviour acts on. A single invoke casts the argument and receiver to the types that
 * case expects, then forwards to their methods. The cases do drawing, input forwarding,
 * cancellation, traversal decisions, observer removal and inset collection. The largest case
 * renders a QR matrix: it marks logo modules, builds dark and light paths with finder frames and
 * balls, paints them, and draws the logo in the centre. Instances hold no mutable state of their
 * own, so calls can come in any order.
 */
package app.qrcode.render

import B0.d_2
import B8.q
import B8.r_2
import C0.C_2
import J0.B
import J0.L_2
import J0.e_2
import N0.l_2
import N0.o_2
import N0.w0_2
import N0.x0_2
import N0.y0_2
import P0.A0_2
import P0.D0_2
import P0.H_2
import Q0.r0_2
import Q0.z0_2
import R1.X
import R1.a0_2
import R1.j0_2
import X0.i_2
import X0.x_2
import android.content.res.Resources
import android.graphics.Rect
import android.os.CancellationSignal
import android.view.MotionEvent
import b0.O0_2
import b0.W_2
import b0.Z0_2
import app.subscription3.F_2
import app.ui.common.s_2
import shapes.g_2
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import m1.j_2
import p0.p_2
import t.z_2
import app.focus.restorer.J_2
import app.focus.restorer.f_2
import ui.transition.d0_2
import w0.P_2
import w0.h_2
import w0.n_2

/**
 * Shared one-argument function whose behaviour is selected by [caseIndex];
 * [receiver] is the value captured by the selected behaviour.
 */
class DispatchFunction(
    val receiver: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Every case casts arg and receiver without checks, so a receiver or argument of the wrong
     * type for caseIndex throws ClassCastException. Most cases return Unit. Cases 7, 21, 23 and 28
     * return a Boolean, cases 3 and 26 return a traversal decision, and the others return whatever
     * the forwarded call yields.
     */
    override fun invoke(arg: Any?): Any? {
        val receiver = this.receiver
        return when (this.caseIndex) {
            // Case 0 passes the draw scope straight to the receiver's onDraw and returns Unit.
            0 -> run {
                val scope = arg as y0.d_2
                (receiver as d_2).onDraw(scope)
                Unit
            }
            1 -> run {
                val thiz = receiver as r_2
                // Calls e on every entry of c in list order, pairing the shared argument with that
                // entry's own b, so one value reaches all registered handlers.
                for (entry in thiz.c as ArrayList<q>) {
                    entry.a.e(arg, entry.b)
                }
                Unit
            }
            2 -> run {
                val value = arg as C_2
                val thiz = receiver as C0.c_2
                // g sees the value before the optional callback i does; if i is null, only g runs.
                thiz.g(value)
                val callback = thiz.i
                if (callback != null) {
                    (callback as Function1<Any?, Any?>).invoke(value)
                }
                Unit
            }
            3 -> run {
                // When M is set on the node, the shared flag is cleared and the walk stops early;
                // otherwise the walk goes on.
                if ((arg as e_2).M) {
                    (receiver as Ref.BooleanRef).element = false
                    A0_2.CancelTraversal
                } else {
                    A0_2.ContinueTraversal
                }
            }
            4 -> run {
                // Hands the motion event to the function returned by the receiver's d().
                val event = arg as MotionEvent
                ((receiver as J0.A_2).d() as B).invoke(event)
                Unit
            }
            5 -> run {
                val cause = arg as Throwable?
                val thiz = receiver as L_2
                // The pending continuation is cancelled with the cause, which may be null, and f
                // is cleared so a later call cannot cancel it twice.
                val continuation = thiz.f
                if (continuation != null) {
                    continuation.cancel(cause)
                }
                thiz.f = null
                Unit
            }
            6 -> run {
                val child = arg as P0.a_2
                // Children whose K() equals Int.MAX_VALUE are skipped entirely.
                if (child.K() != Int.MAX_VALUE) {
                    // When a().b is set, y() runs before the entries of a().g are read.
                    if (child.a().b) {
                        child.y()
                    }
                    val thiz = receiver as H_2
                    // Each line value recorded on the child is passed to H_2.a together with the
                    // child's D().
                    for (entry in child.a().g.entries) {
                        H_2.a(thiz, entry.key as l_2, (entry.value as Number).toInt(), child.D())
                    }
                    // Walks the L chain upward from the parent of child.D() until it reaches
                    // thiz.a's D(), adding each level's values through c. The !! throws if the
                    // chain ends before that target.
                    var thisDelegate = child.D().L!!
                    while (thisDelegate != (thiz.a as P0.a_2).D()) {
                        val current = thisDelegate
                        for (line in thiz.b(current).keys as Set<l_2>) {
                            H_2.a(thiz, line, thiz.c(current, line), current)
                        }
                        thisDelegate = current.L!!
                    }
                }
                Unit
            }
            7 -> run {
                val thiz = receiver as d0.e_2
                // Always returns true after handing the value to b.
                thiz.b(arg as p_2)
                true
            }
            8 -> run {
                val thiz = receiver as f_2
                (arg as J_2).U0(thiz.a)
            }
            9 -> run {
                val scope = arg as P0.L_2
                val thiz = receiver as Q0.l_2
                // Insets are gathered only when m() on the listener's i is positive; otherwise the
                // scope is left untouched.
                if (thiz.K.getInsetsListener().i.m() > 0) {
                    x0_2.a
                    scope.c = true
                    val root = scope.g
                    val rootCoords = root.y0()
                    // d and f are set from the root coordinates only while j_2.a matches d against
                    // that constant.
                    if (j_2.a(scope.d, 9223372034707292159L)) {
                        scope.d = cc.C_2.A(rootCoords.M(0L))
                        scope.f = rootCoords.p()
                    }
                    root.A0().d0.b()
                    val size = rootCoords.p()
                    val view = thiz.K
                    val frame = view.getInsetsListener().g
                    // The size packs width in its high 32 bits and height in its low 32. For
                    // example, 0x0000043800000780 gives w = 1080 and h = 1920.
                    val w = (size shr 32).toInt()
                    val h = (size and 0xffffffffL).toInt()
                    // Each element always contributes its type c and d values. The f and g values
                    // are added only when b currently reads true.
                    for (element in x0_2.b) {
                        val insets = frame.g(element)!! as y0_2
                        val type = element as w0_2
                        x0_2.a(scope, type.c, insets.h, w, h)
                        if ((insets.b as O0_2).getValue() as Boolean) {
                            val t1 = insets.j
                            x0_2.a(scope, insets.f, t1, w, h)
                            val t2 = insets.k
                            x0_2.a(scope, insets.g, t2, w, h)
                        }
                        val t3 = insets.i
                        x0_2.a(scope, type.d, t3, w, h)
                    }
                    val data = view.getInsetsListener().j
                    if (data.i()) {
                        val textFieldRects = view.getInsetsListener().o
                        val elementData = data.a
                        val count = data.b
                        // The i-th rectangle state pairs with the i-th text field entry, and its
                        // four edges are written through a.
                        for (i in 0 until count) {
                            val state: Z0_2 = elementData[i] as W_2
                            val textFieldRect = textFieldRects[i] as o_2
                            val rect = state.getValue() as Rect
                            scope.a(textFieldRect.b(), rect.left)
                            scope.a(textFieldRect.d(), rect.top)
                            scope.a(textFieldRect.c(), rect.right)
                            scope.a(textFieldRect.a(), rect.bottom)
                        }
                    }
                }
                Unit
            }
            10 -> run {
                val thiz = receiver as z_2
                thiz.a((arg as X0.p_2).g)
            }
            11 -> run {
                Q0.K_2.e(arg as X0.p_2, receiver as Resources)
            }
            12 -> run {
                I.v_2(receiver as r0_2, 5)
            }
            13 -> run {
                // Only the call that flips b from false to true sends. Later calls send nothing
                // while b stays true.
                if (Q0.v0_2.b.compareAndSet(false, true)) {
                    (receiver as o8.j_2).trySend(Unit)
                }
                Unit
            }
            14 -> run {
                val scope = arg as y0.d_2
                val canvas = scope.p0().e()
                val drawBlock = (receiver as Q0.w0_2).g
                // A null draw block skips drawing but still returns Unit.
                if (drawBlock != null) {
                    drawBlock.invoke(canvas, scope.p0().f as z0.c_2)
                }
                Unit
            }
            15 -> run {
                val observer = arg as f1.m_2
                // Any existing b is passed to a and then cleared, so a repeated call does not pass
                // it again.
                val unhook = observer.b
                if (unhook != null) {
                    observer.a(unhook)
                    observer.b = null
                }
                val thiz = receiver as z0_2
                val composables = thiz.d
                val composableArray = composables.c
                val count = composables.f
                var composableIndex = -1
                // Linear search for the observer among the first f slots of c. The first match is
                // removed through k, and nothing is removed when there is no match.
                for (i in 0 until count) {
                    if ((composableArray[i] as D0_2) == observer) {
                        composableIndex = i
                        break
                    }
                }
                val group = thiz.d
                if (composableIndex >= 0) {
                    group.k(composableIndex)
                }
                // b fires whenever the group is empty afterwards, including when it was already
                // empty and nothing was removed.
                if (group.f == 0) {
                    thiz.b.invoke()
                }
                Unit
            }
            16 -> run {
                val cause = arg as Throwable?
                val thiz = receiver as R1.O_2
                // A non-null cause is wrapped in a0_2 and reported through h; normal completion
                // reports nothing.
                if (cause != null) {
                    thiz.h.d(a0_2(cause))
                }
                // isInitialized lets the value be closed without creating it when it was never
                // requested.
                if (thiz.j.isInitialized()) {
                    (thiz.j.value as X).close()
                }
                Unit
            }
            17 -> run {
                val file = arg as File
                j0_2(file, (receiver as app.coroutine4.A_2).coroutineContext)
            }
            18 -> run {
                // The signal is cancelled only for a failure; a null argument leaves it as is.
                if (arg as Throwable? != null) {
                    (receiver as CancellationSignal).cancel()
                }
                Unit
            }
            19 -> run {
                X0.v_2.c(arg as x_2, (receiver as i_2).a)
                Unit
            }
            20 -> run {
                X0.v_2.b(arg as x_2, receiver as String)
                Unit
            }
            // Adds the Float produced by the receiver to the list and returns true.
            21 -> run {
                (arg as MutableList<Any?>).add((receiver as I.X).invoke() as Float)
                true
            }
            22 -> run {
                val scope = arg as y0.d_2
                val thiz = receiver as e7.c_2
                // The cell size is the shorter side divided by the module count. A 300 by 320 area
                // with 25 modules gives a cellSize of 12.
                val imageSize = Math.min(v0.e_2.e(scope.d()), v0.e_2.c(scope.d()))
                val matrix = thiz.A
                val cellSize = imageSize / matrix.a
                val qrImageSize = v0.e_2.e(thiz.b(scope))
                val options = thiz.o
                // The logo block is the logo image width enlarged by the shape's size fraction. A
                // fraction of 0.1 on 60 pixels gives 66.
                val logoBlockSize = (options.c.c.getSize() + 1f) * qrImageSize
                val logo = options.c
                val shouldBeBlankArea = logo.c is f7.m_2
                val moduleCount = matrix.a

                // Only when the logo shape is f7.m_2 are modules under the logo outline turned
                // into logo modules.
                if (shouldBeBlankArea) {
                    val logoBorderPath = w0.j_2.a()
                    (logo.d as f7.o_2).b(logoBorderPath, logoBlockSize, f7.a_2.i)
                    // Moves the outline so it is centred in the draw area. On 300 by 300 with a 66
                    // block the offset is (117, 117).
                    logoBorderPath.j(
                        cb.f_2.g(
                            (v0.e_2.e(scope.d()) - logoBlockSize) / 2.0f,
                            (v0.e_2.c(scope.d()) - logoBlockSize) / 2.0f,
                        )
                    )
                    val darkShape = options.a.b
                    val darkCellPath = w0.j_2.a()
                    val lightShape = options.a.c
                    val lightCellPath = w0.j_2.a()
                    val logoSize = s_2.C(logo.b, 0.0f, 1.0f) * moduleCount
                    // Both fractions are clamped to 0..1 before use, and the padding is one more
                    // than what H returns.
                    val padding = Z7.a_2.H((s_2.C(logo.c.getSize(), 0.0f, 1.0f) + 1f) * logoSize) + 1
                    // Integer halves centre the scanned square. With 25 modules and a padding of
                    // 9, this gives from 8 and toExclusive 17.
                    val fromPoint = (moduleCount - padding) / 2
                    val toExclusivePoint = (padding + moduleCount) / 2
                    val xRange = s_2.T(fromPoint, toExclusivePoint)
                    val yRange = s_2.T(fromPoint, toExclusivePoint)
                    for (x in xRange.c..xRange.d) {
                        for (y in yRange.c..yRange.d) {
                            val neighbors = cb.c_2.U(matrix, x, y)
                            val offset = cb.f_2.g(x * cellSize, y * cellSize)
                            // Each cell path is rewound before reuse, so the shape for the current
                            // neighbours replaces the previous cell's outline.
                            darkCellPath.a.rewind()
                            darkShape.b(darkCellPath, cellSize, neighbors)
                            darkCellPath.j(offset)
                            lightCellPath.a.rewind()
                            lightShape.b(lightCellPath, cellSize, neighbors)
                            lightCellPath.j(offset)
                            // modules touched by the logo outline are marked as logo area
                            if (matrix.a(x, y) == g_2.DarkPixel && F_2.v(logoBorderPath, darkCellPath)
                                || matrix.a(x, y) == g_2.LightPixel && F_2.v(logoBorderPath, lightCellPath)
                            ) {
                                // Reports x when x is out of range, otherwise y, before the write
                                // below is made.
                                val outOfBounds: Int? = if (x >= 0 && x < moduleCount) {
                                    if (y >= 0 && y < moduleCount) null else y
                                } else {
                                    x
                                }
                                if (outOfBounds != null) {
                                    throw IndexOutOfBoundsException(
                                        "Index " + outOfBounds + " is out of 0.." + (moduleCount - 1) + " matrix bound"
                                    )
                                }
                                // Modules are stored row by row. With 25 modules, x 3 and y 2 map
                                // to index 53.
                                matrix.b.set(y * moduleCount + x, g_2.Logo)
                            }
                        }
                    }
                }

                // All dark cells go into darkPath and all light cells into lightPath, so each
                // colour is painted with one draw call.
                val darkPath = w0.j_2.a()
                darkPath.i(1)
                val lightPath = w0.j_2.a()
                lightPath.i(1)
                val frameShape = options.a.e
                // Frames span 7 cells and balls span 3, so a cellSize of 12 gives 84 and 36.
                val frameSize = 7 * cellSize
                val frameCache = kotlin.jvm.internal.x_2()
                val framePath = w0.j_2.a()
                val frameBuilder = e7.a_2(framePath, frameShape, frameSize)
                val frameFactory: () -> Any? = e7.b_2(frameBuilder, frameCache, thiz, frameSize)
                val ballShape = options.a.d
                val ballSize = cellSize * 3
                val ballCache = kotlin.jvm.internal.x_2()
                val ballPath = w0.j_2.a()
                val ballBuilder = e7.a_2(ballPath, ballShape, ballSize)
                val ballFactory: () -> Any? = e7.b_2(ballBuilder, ballCache, thiz, ballSize)
                val darkShape = options.a.b
                val darkCellPath = w0.j_2.a()
                val lightShape = options.a.c
                val lightCellPath = w0.j_2.a()

                // The main pass visits every module, column by column, and appends the shape it
                // needs at its cell offset.
                for (x in 0 until moduleCount) {
                    for (y in 0 until moduleCount) {
                        val neighbors = cb.c_2.U(matrix, x, y)
                        val separateFrames: Boolean
                        // separateFrames is true when G accepts the frame colour. The frame is
                        // then drawn later with its own brush instead of inside darkPath.
                        if (!c7.c_2.G(options.b.i as f7.e_2)) {
                            thiz.c()
                            separateFrames = false
                        } else {
                            separateFrames = true
                        }
                        // codeSize is read fresh from p on each iteration, so the decrement below
                        // does not add up across cells.
                        var codeSize = thiz.p
                        val shift = thiz.C
                        if (!separateFrames) {
                            val dx = x - shift
                            // Frames start at the three corner modules relative to shift. With p
                            // 25 and shift 0 these are (0,0), (0,18) and (18,0).
                            if (dx == 0 && y - shift == 0
                                || (dx == 0 && y - shift == codeSize - 7 || dx == codeSize - 7 && y - shift == 0)
                            ) {
                                darkPath.a(frameFactory.invoke() as h_2, cb.f_2.g(x * cellSize, y * cellSize))
                                continue
                            }
                        }
                        if (!c7.c_2.G(options.b.g as f7.e_2)) {
                            thiz.c()
                            val dx = x - shift
                            // Balls sit two modules inside each frame. With p 25 the checks match
                            // (2,20), then (20,2) and (2,2) once codeSize becomes 20.
                            if (dx == 2 && y - shift == codeSize - 5) {
                                darkPath.a(ballFactory.invoke() as h_2, cb.f_2.g(x * cellSize, y * cellSize))
                                continue
                            }
                            codeSize -= 5
                            if (dx == codeSize && y - shift == 2 || dx == 2 && y - shift == 2) {
                                darkPath.a(ballFactory.invoke() as h_2, cb.f_2.g(x * cellSize, y * cellSize))
                                continue
                            }
                        }
                        val finderShift = thiz.C
                        val fx = x - finderShift
                        val fy = y - finderShift
                        val finderCodeSize = thiz.p
                        // finder patterns including their separators
                        val inFinderArea = (-1 <= fx && fx < 8 && -1 <= fy && fy < 8)
                            || (-1 <= fx && fx < 8 && finderCodeSize - 8 <= fy && fy < finderCodeSize + 1)
                            || (finderCodeSize - 8 <= fx && fx < finderCodeSize + 1 && -1 <= fy && fy < 8)
                        // Modules in the finder squares and their one-module separators are not
                        // drawn as ordinary cells.
                        if (!inFinderArea) {
                            thiz.c()
                            // Logo modules are neither dark nor light here, so the logo area stays
                            // empty.
                            if (matrix.a(x, y) == g_2.DarkPixel) {
                                darkCellPath.a.rewind()
                                darkShape.b(darkCellPath, cellSize, neighbors)
                                darkPath.a(darkCellPath, cb.f_2.g(x * cellSize, y * cellSize))
                            } else {
                                thiz.d()
                                if (matrix.a(x, y) == g_2.LightPixel) {
                                    lightCellPath.a.rewind()
                                    lightShape.b(lightCellPath, cellSize, neighbors)
                                    lightPath.a(lightCellPath, cb.f_2.g(x * cellSize, y * cellSize))
                                }
                            }
                        }
                    }
                }

                thiz.c()
                thiz.d()
                thiz.d()
                val colors = options.b
                val lightColor = colors.f as f7.e_2
                // The light path is painted before the dark path, so dark cells lie on top where
                // the two overlap.
                y0.d_2.q(scope, lightPath, lightColor.a(moduleCount * cellSize, f7.a_2.i), 0.0f, null, 60)
                thiz.c()
                y0.d_2.q(scope, darkPath, (colors.d as f7.e_2).a(moduleCount * cellSize, f7.a_2.i), 0.0f, null, 60)

                // Separate frames are painted one by one at the H positions with the frame brush.
                if (!c7.c_2.G(options.b.i as f7.e_2)) {
                    thiz.c()
                } else {
                    val frameBrush = thiz.a(colors.i as f7.e_2, cellSize)
                    val separateFrameShape = options.a.e
                    val separateFrameCache = kotlin.jvm.internal.x_2()
                    val separateFramePath = w0.j_2.a()
                    val separateFrameBuilder = e7.a_2(separateFramePath, separateFrameShape, frameSize)
                    val separateFrameFactory: () -> Any? =
                        e7.b_2(separateFrameBuilder, separateFrameCache, thiz, frameSize)
                    // The canvas is translated to the frame's top-left corner and translated back
                    // afterwards. Position (18,0) with a cellSize of 12 gives (216,0).
                    for (position in thiz.H as List<Pair<*, *>>) {
                        val left = (position.first as Number).toFloat() * cellSize
                        val top = (position.second as Number).toFloat() * cellSize
                        (scope.p0().d as d0_2).j(left, top)
                        y0.d_2.q(
                            scope,
                            separateFrameFactory.invoke() as h_2,
                            (frameBrush.d as () -> Any?).invoke() as n_2,
                            0.0f,
                            null,
                            60,
                        )
                        (scope.p0().d as d0_2).j(-left, -top)
                    }
                }

                // Separate balls follow the same translate, draw, translate back steps at the G
                // positions with the ball brush.
                if (!c7.c_2.G(options.b.g as f7.e_2)) {
                    thiz.c()
                } else {
                    val ballBrush = thiz.a(colors.g as f7.e_2, cellSize)
                    val separateBallShape = options.a.d
                    val separateBallCache = kotlin.jvm.internal.x_2()
                    val separateBallPath = w0.j_2.a()
                    val separateBallBuilder = e7.a_2(separateBallPath, separateBallShape, ballSize)
                    val separateBallFactory: () -> Any? =
                        e7.b_2(separateBallBuilder, separateBallCache, thiz, ballSize)
                    for (position in thiz.G as List<Pair<*, *>>) {
                        val left = (position.first as Number).toFloat() * cellSize
                        val top = (position.second as Number).toFloat() * cellSize
                        (scope.p0().d as d0_2).j(left, top)
                        y0.d_2.q(
                            scope,
                            separateBallFactory.invoke() as h_2,
                            (ballBrush.d as () -> Any?).invoke() as n_2,
                            0.0f,
                            null,
                            60,
                        )
                        (scope.p0().d as d0_2).j(-left, -top)
                    }
                }

                v0.e_2.e(thiz.b(scope))
                val logoPainter = logo.a
                // Without a logo painter nothing more is drawn.
                if (logoPainter != null) {
                    // t0 packs the centre as two float bit patterns. A centre of (150,150) with a
                    // 60 pixel logo gives a top-left of (120,120).
                    val centerX = Float.fromBits((scope.t0() shr 32).toInt())
                    val logoWidth = v0.e_2.e(thiz.b(scope))
                    val left = centerX - logoWidth / 2
                    val top = Float.fromBits((scope.t0() and 0xffffffffL).toInt()) - v0.e_2.c(thiz.b(scope)) / 2
                    (scope.p0().d as d0_2).j(left, top)
                    d_2.`draw_x_KDEd0$default`(logoPainter, scope, thiz.b(scope), 0.0f, null, 6, null)
                    (scope.p0().d as d0_2).j(-left, -top)
                }
                Unit
            }
            23 -> run {
                val thiz = receiver as Collection<Any?>
                // Reports whether the argument is in the receiver collection.
                val result = thiz.contains(arg)
                result
            }
            24 -> run {
                val thiz = receiver as P0.G_2
                thiz.Z(arg as m1.c_2)
                Unit
            }
            25 -> run {
                val position = arg as v0.c_2
                val dragCoroutineScope = receiver as p1.p_2
                if (dragCoroutineScope.I) {
                    m8.C_2.C(dragCoroutineScope.B0(), null, null, p1.o_2(dragCoroutineScope, position, null), 3)
                }
                Unit
            }
            26 -> run {
                val node = arg as s0.f_2
                // When c.I is false, this node's subtree is skipped and L and K keep their values.
                if (!node.c.I) {
                    A0_2.SkipSubtreeAndContinueTraversal
                } else {
                    val child = node.L
                    if (child != null) {
                        // The linked child is handled by a new instance with the same receiver and
                        // case 26. Its subtree is visited only when that first call returns
                        // ContinueTraversal.
                        val predicate = DispatchFunction(receiver as androidx.appcompat.view.menu.f_2, 26)
                        if (predicate.invoke(child) == A0_2.ContinueTraversal) {
                            P0.k.y(child, predicate)
                        }
                    }
                    // L and K are cleared after the child has been handled, so the link is dropped
                    // only once the child has had its turn.
                    node.L = null
                    node.K = null
                    A0_2.ContinueTraversal
                }
            }
            27 -> run {
                val layer = arg as w0.L_2
                val thiz = receiver as t0.n_2
                // p gets N.b() scaled by z.f_2.d; the other four properties are copied from the
                // receiver.
                layer.p(layer.N.b() * z.f_2.d)
                layer.r(thiz.b)
                layer.g(thiz.c)
                layer.e(thiz.d)
                layer.s(thiz.e)
                Unit
            }
            28 -> run {
                // Returns whether the argument equals the receiver.
                arg == receiver
            }
            else -> {
                // Any caseIndex not matched above, negative values included, lands here and copies
                // the receiver's properties onto the layer.
                val layer = arg as w0.L_2
                val thiz = receiver as P_2
                layer.j(thiz.J)
                layer.k(thiz.K)
                layer.c(thiz.L)
                layer.y(thiz.M)
                layer.z(thiz.N)
                layer.p(thiz.O)
                val r9 = thiz.P
                // Each changed property ORs its own bit into c and stores the new value. An equal
                // value leaves both untouched.
                if (layer.B != r9) {
                    layer.c = layer.c or 0x100
                    layer.B = r9
                }
                val r92 = thiz.Q
                if (layer.C != r92) {
                    layer.c = layer.c or 0x200
                    layer.C = r92
                }
                val r93 = thiz.R
                if (layer.G != r93) {
                    layer.c = layer.c or 0x400
                    layer.G = r93
                }
                val r94 = thiz.S
                if (layer.H != r94) {
                    layer.c = layer.c or 0x800
                    layer.H = r94
                }
                layer.v(thiz.T)
                layer.r(thiz.U)
                layer.g(thiz.V)
                // both the current and the new value are always null here
                val currentEffect: Any? = null
                val newEffect: Any? = null
                if (currentEffect != newEffect) {
                    layer.c = layer.c or 0x20000
                }
                layer.e(thiz.W)
                layer.s(thiz.X)
                layer.i(thiz.Y)
                val r14 = thiz.Z
                // Z is compared through y_2.n rather than with !=; the 0x80000 bit and Q are
                // updated only when n reports a difference.
                if (!w0.y_2.n(layer.Q, r14)) {
                    layer.c = layer.c or 0x80000
                    layer.Q = r14
                }
                val r15 = thiz.a0
                if (layer.P != r15) {
                    layer.c = layer.c or 0x40000
                    layer.P = r15
                }
                Unit
            }
        }
    }
}
