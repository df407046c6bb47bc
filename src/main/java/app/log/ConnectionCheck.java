/*
 * A connectivity query whose shared default always reports online.
 */
package app.log;

public interface ConnectionCheck {
    public static final AlwaysOnline DEFAULT = new AlwaysOnline();

    boolean isConnected();
}
