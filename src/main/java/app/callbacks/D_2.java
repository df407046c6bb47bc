/*
 * Abstract n_2 subtype whose toString returns a(), so each subclass sets its text through a().
 */
package app.callbacks;

@I8.i_2(with = E_2.class)
public abstract class D_2 extends n_2 {
    public static final C_2 Companion = new C_2();

    public abstract String a();

    @Override
    public String toString() {
        return a();
    }
}
