/*
 * Holds thirteen int values in public static fields dimension1 to dimension13, each a literal
 * assigned when the class initializes.
 */
package app.ids;

public abstract class Dimensions {
    /**
     * The fields are not final, so a write from any code changes the value all later reads get.
     */
    public static int dimension1 = 2131165206;
    public static int dimension2 = 2131165207;
    public static int dimension3 = 2131165225;
    public static int dimension4 = 2131165226;
    public static int dimension5 = 2131165238;
    public static int dimension6 = 2131165239;
    public static int dimension7 = 2131165243;
    public static int dimension8 = 2131165244;
    public static int dimension9 = 2131165245;
    public static int dimension10 = 2131166711;
    public static int dimension11 = 2131166712;
    public static int dimension12 = 2131166715;
    public static int dimension13 = 2131166716;
}
