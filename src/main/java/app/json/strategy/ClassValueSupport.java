/*
 * Records once, when the class loads, whether java.lang.ClassValue can be loaded in this runtime.
 */
package app.json.strategy;

public abstract class ClassValueSupport {
    public static final boolean CLASS_VALUE_AVAILABLE;

    static {
        boolean available;
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable th) {
            available = false;
        }
        CLASS_VALUE_AVAILABLE = available;
    }
}
