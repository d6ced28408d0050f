package app.resources2;

/**
 * This class shares its simple name with app.ids.Layouts, so qualify the package when both are
 * needed.
 */
public abstract class Layouts {
    public static int layout1 = 2131624247;
    public static int layout2 = 2131624360;
    public static int layout3 = 2131624361;
}
