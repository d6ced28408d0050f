/*
 * Holds two literal ids and four font ids from R.font; a and rowFontFocused copy selected_font,
 * and b and rowFont copy regular_font.
 */
package app.res;

public abstract class IntegerIds {
    public static int integerLowerA = 2131296257;
    public static int integerLowerB = 2131296258;
    public static int a = app.res.R.font.selected_font;
    public static int b = app.res.R.font.regular_font;
    public static int rowFont = app.res.R.font.regular_font;
    public static int rowFontFocused = app.res.R.font.selected_font;
}
