package app.res.layout;

public abstract class StyleIds {

    // Generated resource id
    public static int styleId = 2132149928;
}
