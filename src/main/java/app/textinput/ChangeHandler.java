/*
 * Single-argument callback whose branch is chosen by kind: kind 0 returns a new I.v_2 built on the
 * manager, kind 1 calls manager.t() and returns I7.A_2.a, and any other kind computes the
 * selection's bounding rectangle. That rectangle comes from the two selection offsets, mapped
 * through manager.b and turned into points by the field state's coordinates and layout result. It
 * is then translated into the coordinates passed to invoke. The rectangle path rereads manager.d_3
 * before each use instead of keeping one copy.
 */
package app.textinput;

import L.I0_2;
import L.f0_2;

public final class ChangeHandler implements X7.c_2 {
    public final int kind;
    public final W.g0_2 state;

    public ChangeHandler(W.g0_2 manager, int kind) {
        this.kind = kind;
        this.state = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        W.g0_2 manager = this.state;
        switch (this.kind) {
            case 0:
                b0.H_2 effectScope = (b0.H_2) obj;
                return new I.v_2(manager, 3);
            case 1:
                v0.b_2 position = (v0.b_2) obj;
                manager.t();
                return I7.A_2.a;
            default:
                N0.v_2 coordinates = (N0.v_2) obj;
                f0_2 fieldState = manager.d_3;
                v0.c_2 result = v0.c_2.e;
                v0.c_2 bounds;
                if (fieldState != null) {
                    // A field state with p set is treated like a missing one, so bounds falls back
                    // to v0.c_2.e.
                    if (fieldState.p) {
                        fieldState = null;
                    }
                    if (fieldState != null) {
                        B3.e_2 startMapping = manager.b;
                        long selection = manager.p().b;
                        int ignored = a1.T_2.c;
                        // The selection long holds start in its high 32 bits and end in its low
                        // 32; 0x0000000300000007 gives start 3 and end 7, and each is then mapped
                        // through manager.b.
                        int start = (int) (selection >> 32);
                        start = startMapping.b(start);
                        B3.e_2 endMapping = manager.b;
                        int end = (int) (manager.p().b & 0xffffffffL);
                        end = endMapping.b(end);
                        f0_2 startState = manager.d_3;
                        long endPosition = 0L;
                        N0.v_2 startCoordinates;
                        long startPosition;
                        // n(true) feeds startPosition and n(false) feeds endPosition; when the
                        // state or its coordinates are missing the point stays 0L, whose two
                        // halves both read as 0.0f.
                        if (startState != null && (startCoordinates = startState.c()) != null) {
                            startPosition = startCoordinates.V(manager.n(true));
                        } else {
                            startPosition = 0L;
                        }
                        f0_2 endState = manager.d_3;
                        if (endState != null) {
                            N0.v_2 endCoordinates = endState.c();
                            if (endCoordinates != null) {
                                endPosition = endCoordinates.V(manager.n(false));
                            }
                        }
                        f0_2 startTopState = manager.d_3;
                        float endTop = 0.0F;
                        N0.v_2 startTopCoordinates;
                        float startTop;
                        if (startTopState != null && (startTopCoordinates = startTopState.c()) != null) {
                            I0_2 layoutResult = fieldState.d();
                            float cursorTop = layoutResult != null ? layoutResult.a.c(start).b : 0.0F;
                            // Packs a point with x 0.0f in the high word and cursorTop in the low
                            // word, transforms it with V, and keeps only the resulting low word as
                            // the top; for cursorTop 12.5f the input long is just the raw bits of
                            // 12.5f.
                            long zeroX = Float.floatToRawIntBits(0.0F);
                            startTop = Float.intBitsToFloat((int) (startTopCoordinates.V(Float.floatToRawIntBits(cursorTop)
                                    & 0xffffffffL | zeroX << 32) & 0xffffffffL));
                        } else {
                            startTop = 0.0F;
                        }
                        f0_2 endTopState = manager.d_3;
                        if (endTopState != null) {
                            N0.v_2 endTopCoordinates = endTopState.c();
                            if (endTopCoordinates != null) {
                                I0_2 layoutResult = fieldState.d();
                                float cursorTop = layoutResult != null ? layoutResult.a.c(end).b : 0.0F;
                                long zeroX = Float.floatToRawIntBits(0.0F);
                                endTop = Float.intBitsToFloat((int) (endTopCoordinates.V(Float.floatToRawIntBits(cursorTop)
                                        & 0xffffffffL | zeroX << 32) & 0xffffffffL));
                            }
                        }
                        // Position longs use the same layout, x high and y low, so left and right
                        // come from the high words and maxY from the low words.
                        int startXBits = (int) (startPosition >> 32);
                        float startX = Float.intBitsToFloat(startXBits);
                        int endXBits = (int) (endPosition >> 32);
                        float left = Math.min(startX, Float.intBitsToFloat(endXBits));
                        float right = Math.max(Float.intBitsToFloat(startXBits), Float.intBitsToFloat(endXBits));
                        float top = Math.min(startTop, endTop);
                        float maxY = Math.max(Float.intBitsToFloat((int) (startPosition & 0xffffffffL)),
                                Float.intBitsToFloat((int) (endPosition & 0xffffffffL)));
                        // For maxY 100f and fieldState.a.g.b() returning 2f, bottom is 100 + 2 *
                        // 25 = 150f.
                        float bottom = fieldState.a.g.b() * 25 + maxY;
                        bounds = new v0.c_2(left, top, right, bottom);
                    } else {
                        bounds = result;
                    }
                } else {
                    bounds = result;
                }
                f0_2 currentState = manager.d_3;
                if (currentState != null) {
                    N0.v_2 containerCoordinates = currentState.c();
                    if (containerCoordinates != null) {
                        // Translation needs both coordinates to report k() true: the top-left is
                        // mapped with coordinates.U against the container and combined with
                        // bounds.c(); otherwise v0.c_2.e is returned, not bounds.
                        if (containerCoordinates.k() && coordinates.k()) {
                            long topLeft = bounds.d();
                            result = cc.o_2.n(coordinates.U(N0.A_2.i(containerCoordinates), topLeft), bounds.c());
                        }
                        return result;
                    }
                }
                // Null signals that no field state or container coordinates exist, which differs
                // from the default rectangle returned above.
                return null;
        }
    }
}
