package app.res;

/**
 * Holds a single non-final static int id, which callers read at run time.
 */
public abstract class AttrIds {
    public static int attrLowerA = 2130772019;
}
