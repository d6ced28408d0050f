/*
 * Holds twenty int values in public static fields layout1 to layout20, each a literal assigned at
 * class initialization.
 */
package app.ids;

/**
 * A class with the same simple name exists in app.resources2; importing both needs one fully
 * qualified, and its layout1 to layout3 hold different values from these.
 */
public abstract class Layouts {
    public static int layout1 = 2131623936;
    public static int layout2 = 2131623938;
    public static int layout3 = 2131623939;
    public static int layout4 = 2131623941;
    public static int layout5 = 2131623947;
    public static int layout6 = 2131623948;
    public static int layout7 = 2131623949;
    public static int layout8 = 2131623950;
    public static int layout9 = 2131623951;
    public static int layout10 = 2131623952;
    public static int layout11 = 2131623953;
    public static int layout12 = 2131623954;
    public static int layout13 = 2131623955;
    public static int layout14 = 2131623957;
    public static int layout15 = 2131623958;
    public static int layout16 = 2131623959;
    public static int layout17 = 2131623960;
    public static int layout18 = 2131623961;
    public static int layout19 = 2131623963;
    public static int layout20 = 2131624251;
}
