/*
 * Holds fourteen int values in public static fields string1 to string14, set from literals when
 * the class initializes; the fields hold ints, not text.
 */
package app.ids;

public abstract class Strings {
    public static int string1 = 2132082689;
    public static int string2 = 2132082694;
    public static int string3 = 2132082695;
    public static int string4 = 2132082696;
    public static int string5 = 2132082697;
    public static int string6 = 2132082698;
    public static int string7 = 2132082699;
    public static int string8 = 2132082700;
    public static int string9 = 2132082701;
    public static int string10 = 2132082702;
    public static int string11 = 2132082703;
    public static int string12 = 2132082704;
    public static int string13 = 2132082705;
    public static int string14 = 2132082709;
}
