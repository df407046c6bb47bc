/*
 * Size resolver that returns Call.ORIGINAL at once without suspending; because equality looks at
 * no state, any two instances are equal.
 */
package sizing;

public final class RealSizeResolver implements SizeResolver {

    @Override
    public final Object resolveSize(coroutines.Continuation continuation) {
        return Call.ORIGINAL;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RealSizeResolver)) {
            return false;
        }
        RealSizeResolver resolver = (RealSizeResolver) object;
        resolver.getClass();
        // Compares the constant with itself, so this is true for every RealSizeResolver.
        return Call.ORIGINAL.equals(Call.ORIGINAL);
    }

    public final int hashCode() {
        return Call.ORIGINAL.hashCode();
    }

    public final String toString() {
        return "RealSizeResolver(size=" + Call.ORIGINAL + ")";
    }
}
