/*
 * Holds two ids: boolLowerA as a literal and viewerCount copied from R.plurals.
 */
package app.res;

public abstract class BoolIds {
    public static int boolLowerA = 2131951620;
    public static int viewerCount = app.res.R.plurals.viewerCount;
}
