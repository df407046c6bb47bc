/*
 * serializer() returns the shared h_2.a instance and keeps no state of its own.
 */
package app.callbacks;

public final class e_2 {
    public final I8.b_2 serializer() {
        return h_2.a;
    }
}
