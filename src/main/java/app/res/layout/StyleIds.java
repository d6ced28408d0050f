/*
 * Style resource ids: one fixed literal, one read from R.
 */
package app.res.layout;

public abstract class StyleIds {

    // Generated resource id
    public static int styleId = 2132149928;
    public static int overview_theme = app.res.layout.R.style.overview_theme;
}
