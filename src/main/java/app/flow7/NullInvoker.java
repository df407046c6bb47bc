package app.flow7;

/**
 * Stateless three-argument X7.f_2 whose single shared instance ignores its arguments and always
 * returns null.
 */
public final class NullInvoker implements X7.f_2 {
    public static final NullInvoker INSTANCE = new NullInvoker();

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
