package app.resources2;

/**
 * This class shares its simple name with app.ids.Styles, so qualify the package when importing
 * both.
 */
public abstract class Styles {
    public static int style1 = 2132148814;
    public static int style2 = 2132148824;
}
