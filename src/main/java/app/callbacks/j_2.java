/*
 * Annotation kept at run time that carries one required discriminator string.
 */
package app.callbacks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface j_2 {
    String discriminator();
}
