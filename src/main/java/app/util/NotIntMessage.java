/*
 * Stateless ParseResult reporting that the value was not an int. Use the single shared INSTANCE.
 */
package app.util;

public final class NotIntMessage implements ParseResult {
    public static final NotIntMessage INSTANCE = new NotIntMessage();

    @Override
    public final String message() {
        return "expected an Int value";
    }
}
