/*
 * Holds four int values in non-final public static fields style1 to style4.
 */
package app.ids;

public abstract class Styles {
    public static int style1 = 2132148230;
    public static int style2 = 2132149202;
    public static int style3 = 2132149214;
    public static int style4 = 2132149226;
}
