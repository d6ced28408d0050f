/*
 * Collects color ids as mutable static ints: literal values for colorLowerA to colorLowerQ, with
 * the rest copied from R at class initialization. Most of the copies come from R.color, so getting
 * a color means resolving the id through Resources or a Context.
 */
package app.res;

public abstract class ColorIds {
    /**
     * The literals rise with the letter, from 2131099881 to 2131100906, and are far from
     * contiguous, so none can be computed from another.
     */
    public static int colorLowerA = 2131099881;
    public static int colorLowerB = 2131100016;
    public static int colorLowerC = 2131100462;
    public static int colorLowerD = 2131100463;
    public static int colorLowerE = 2131100790;
    public static int colorLowerF = 2131100791;
    public static int colorLowerG = 2131100826;
    public static int colorLowerH = 2131100827;
    public static int colorLowerI = 2131100828;
    public static int colorLowerJ = 2131100830;
    public static int colorLowerK = 2131100831;
    public static int colorLowerL = 2131100850;
    public static int colorLowerM = 2131100851;
    public static int colorLowerN = 2131100853;
    public static int colorLowerO = 2131100856;
    public static int colorLowerP = 2131100857;
    public static int colorLowerQ = 2131100906;
    public static int a = app.res.R.color.a;
    /**
     * alertDialogTheme copies R.style, not R.color, so it is a style id and belongs where a theme
     * is expected, not in a color lookup.
     */
    public static int alertDialogTheme = app.res.R.style.alertDialogTheme;
    public static int childYoungTheme = app.res.R.color.childYoungTheme;
    public static int defaultTheme = app.res.R.color.defaultTheme;
    public static int detailActionIconTint = app.res.R.color.detailActionIconTint;
    public static int detailActionIconTintDisabled = app.res.R.color.detailActionIconTintDisabled;
    public static int focusedText = app.res.R.color.focusedText;
    public static int highlightColor = app.res.R.color.highlightColor;
    public static int n = app.res.R.color.n;
    public static int normalColor = app.res.R.color.normalColor;
    public static int notificationContainerBackground = app.res.R.color.notificationContainerBackground;
    public static int rowText = app.res.R.color.rowText;
    public static int rowTextFocused = app.res.R.color.rowTextFocused;
    public static int rowTextInactive = app.res.R.color.rowTextInactive;
    public static int tablet_player_background = app.res.R.color.tablet_player_background;
    public static int unfocusedText = app.res.R.color.unfocusedText;
}
