package app.resources2;

/**
 * Field order does not follow value order, so look values up by name, never by position or range.
 */
public abstract class Drawables {
    public static int drawable1 = 2131231349;
    public static int drawable2 = 2131231356;
    public static int drawable3 = 2131231357;
    public static int drawable4 = 2131231367;
    public static int drawable5 = 2131231368;
    public static int drawable6 = 2131231372;
    public static int drawable7 = 2131231374;
    public static int drawable8 = 2131231386;
    /**
     * drawable9 2131230849 is lower than drawable8 2131231386; the ascending run restarts here.
     */
    public static int drawable9 = 2131230849;
    public static int drawable10 = 2131230882;
    public static int drawable11 = 2131230883;
    public static int drawable12 = 2131230884;
    public static int drawable13 = 2131230885;
    public static int drawable14 = 2131230886;
    public static int drawable15 = 2131230895;
    public static int drawable16 = 2131230901;
    public static int drawable17 = 2131230906;
    public static int drawable18 = 2131230907;
    public static int drawable19 = 2131230908;
    public static int drawable20 = 2131230918;
    public static int drawable21 = 2131231075;
    public static int drawable22 = 2131231076;
    public static int drawable23 = 2131231088;
    public static int drawable24 = 2131231094;
    public static int drawable25 = 2131231097;
    public static int drawable26 = 2131231114;
    public static int drawable27 = 2131231118;
    public static int drawable28 = 2131231167;
    public static int drawable29 = 2131231175;
    public static int drawable30 = 2131231176;
    public static int drawable31 = 2131231325;
    public static int drawable32 = 2131231336;
    public static int drawable33 = 2131231340;
    public static int drawable34 = 2131231341;
}
