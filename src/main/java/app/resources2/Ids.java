/*
 * Holds eight int values in fields id1 to id8; app.ids has its own Ids class with different id1 to
 * id8 values.
 */
package app.resources2;

public abstract class Ids {
    public static int id1 = 2131427539;
    public static int id2 = 2131428264;
    public static int id3 = 2131428958;
    public static int id4 = 2131428959;
    public static int id5 = 2131428960;
    public static int id6 = 2131428961;
    public static int id7 = 2131428962;
    public static int id8 = 2131428963;
}
