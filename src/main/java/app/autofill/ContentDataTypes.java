/*
 * Holds two shared AndroidContentDataType constants, wrapping the autofill type values 2 and 1.
 */
package app.autofill;

public final class ContentDataTypes {
    public static final AndroidContentDataType ALTERNATE_TYPE = new AndroidContentDataType(2);
    public static final AndroidContentDataType DEFAULT_TYPE = new AndroidContentDataType(1);
}
