package app.resources2;

/**
 * The fields are not final, so they are not inlined and any code may reassign them.
 */
public abstract class Attrs {
    public static int attr1 = 2130968631;
    public static int attr2 = 2130968632;
    public static int attr3 = 2130968633;
    public static int attr4 = 2130968634;
}
