/*
 * ParseResult reporting an attempt to overwrite a value that is already set.
 */
package app.util;

public final class OverwriteMessage implements ParseResult {
    public Object value;

    public OverwriteMessage(Object obj) {
        this.value = obj;
    }

    @Override
    public String message() {
        // The text is built on each call from the current value, which can still change. A null
        // value shows as 'null'.
        return "attempted to overwrite the existing value '" + this.value + "'";
    }
}
