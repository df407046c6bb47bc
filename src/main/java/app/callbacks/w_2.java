/*
 * Singleton D_2 whose a(), and so its toString, gives the four-letter text null rather than a null
 * reference, while serializer() returns x_2.a.
 */
package app.callbacks;

@I8.i_2(with = x_2.class)
public final class w_2 extends D_2 {
    public static final w_2 INSTANCE = new w_2();

    @Override
    public final String a() {
        return "null";
    }

    public final I8.b_2 serializer() {
        return x_2.a;
    }
}
