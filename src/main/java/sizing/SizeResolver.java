/*
 * Contract for a suspending size lookup, with a shared RealSizeResolver default created when the
 * interface is initialised.
 */
package sizing;

public interface SizeResolver {

    RealSizeResolver DEFAULT = createDefault();

    static RealSizeResolver createDefault() {
        Call call = Call.ORIGINAL;
        return new RealSizeResolver();
    }

    Object resolveSize(coroutines.Continuation continuation);
}
