/*
 * Annotation kept at run time that holds one required array of name strings.
 */
package app.callbacks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface v_2 {
    String[] names();
}
