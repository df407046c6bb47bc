/*
 * Checked exception that carries only a message describing a failed validation.
 */
package app.util;

public final class ValidationException extends Exception {
    public ValidationException(String str) {
        super(str);
    }
}
