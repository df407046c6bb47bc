/*
 * Builds one shared SerializerRegistry when the class loads, passing the same J7.w_2.c value to
 * five constructor arguments and false to the last.
 */
package app.error;

public abstract class Defaults {
    public static final SerializerRegistry settings;

    static {
        J7.w_2 emptyMap = J7.w_2.c;
        settings = new SerializerRegistry(emptyMap, emptyMap, emptyMap, emptyMap, emptyMap, false);
    }
}
