/*
 * serializer() returns the shared B.a instance and keeps no state of its own.
 */
package app.callbacks;

public final class y_2 {
    public final I8.b_2 serializer() {
        return B.a;
    }
}
