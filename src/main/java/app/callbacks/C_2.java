/*
 * serializer() returns the shared E_2.a instance, and D_2 holds one C_2 as its Companion.
 */
package app.callbacks;

public final class C_2 {
    public final I8.b_2 serializer() {
        return E_2.a;
    }
}
