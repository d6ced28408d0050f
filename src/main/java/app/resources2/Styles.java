/*
 * Holds two literal int values, style1 and style2, and four fields copied by identical name from
 * R.style at class initialization; app.ids has its own Styles class.
 */
package app.resources2;

public abstract class Styles {
    public static int style1 = 2132148814;
    public static int style2 = 2132148824;
    public static int playerOptionsDialog = app.resources2.R.style.playerOptionsDialog;
    public static int playerOptionsDialogChild = app.resources2.R.style.playerOptionsDialogChild;
    public static int titleDefault = app.resources2.R.style.titleDefault;
    public static int titleFocused = app.resources2.R.style.titleFocused;
}
