/*
 * Exposes one final String field, value, which is always null.
 */
package app.resources2;

public abstract class AppConstants {
    public static final String value = null;
}
