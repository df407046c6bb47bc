/*
 * Annotation with no elements, kept at run time so that reflection can find it.
 */
package app.callbacks;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface r_2 {}
