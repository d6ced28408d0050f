/*
 * Holds attribute ids: one fixed literal and two copied from R.attr.
 */
package app.res;

public abstract class AttrIds {
    public static int attrLowerA = 2130772019;
    public static int backgroundViewTheme = app.res.R.attr.backgroundViewTheme;
    public static int showBackgroundClouds = app.res.R.attr.showBackgroundClouds;
}
