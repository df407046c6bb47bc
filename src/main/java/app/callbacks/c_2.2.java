/*
 * Passes its k configuration and R8.d_2 module unchanged to the d_2 constructor.
 */
package app.callbacks;

public final class c_2 extends d_2 {
    public c_2(k configuration, R8.d_2 module) {
        super(configuration, module);
    }
}
