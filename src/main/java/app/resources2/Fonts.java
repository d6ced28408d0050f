/*
 * Holds six literal int values, font1 to font6, plus regular_font and selected_font copied from
 * R.font in this package at class initialization.
 */
package app.resources2;

public abstract class Fonts {
    public static int font1 = 2131296256;
    public static int font2 = 2131296257;
    public static int font3 = 2131296258;
    public static int font4 = 2131296259;
    public static int font5 = 2131296261;
    public static int font6 = 2131296263;
    public static int regular_font = app.resources2.R.font.regular_font;
    public static int selected_font = app.resources2.R.font.selected_font;
}
