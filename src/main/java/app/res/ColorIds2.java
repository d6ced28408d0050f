/*
 * Holds public static ids in an abstract holder; the fields are not final, so code can reassign
 * them at runtime.
 */
package app.res;

public abstract class ColorIds2 {
    public static int color_7f160002 = 2132148226;
    public static int color_7f160003 = 2132148227;
    public static int color_7f160205 = 2132148741;
    public static int color_7f160332 = 2132149042;
    public static int color_7f1604cb = 2132149451;
    public static int color_7f1604cc = 2132149452;
    /**
     * Takes R.style's value once, when this class initializes.
     */
    public static int alertDialogTheme = app.res.R.style.alertDialogTheme;
    public static int dialogTheme = app.res.R.style.dialogTheme;
}
