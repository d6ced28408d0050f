/*
 * Annotation kept at runtime, so reflection can read its names array.
 */
package app.json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonKeys {
   String[] names();
}
