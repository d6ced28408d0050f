package app.res.layout;

public abstract class LayoutIds {

    // Generated resource id
    public static int layoutId = 2130969073;
}
