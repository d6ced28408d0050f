/*
 * Holds forty-two int values in public static fields attribute1 to attribute42, each set from a
 * literal when the class initializes.
 */
package app.ids;

/**
 * Being abstract, it cannot be instantiated directly; it declares no methods and all fields are
 * static, so code reads them through the class name.
 */
public abstract class Attributes {
    /**
     * None of these fields is final, so they are not compile-time constants: they cannot serve as
     * switch case labels or annotation values, and any assignment elsewhere changes what every
     * later reader sees.
     */
    public static int attribute1 = 2130969188;
    public static int attribute2 = 2130969420;
    public static int attribute3 = 2130969450;
    public static int attribute4 = 2130969600;
    public static int attribute5 = 2130969601;
    public static int attribute6 = 2130969810;
    public static int attribute7 = 2130969873;
    public static int attribute8 = 2130969901;
    public static int attribute9 = 2130969903;
    public static int attribute10 = 2130969959;
    public static int attribute11 = 2130969965;
    public static int attribute12 = 2130970033;
    public static int attribute13 = 2130970096;
    public static int attribute14 = 2130970179;
    public static int attribute15 = 2130970253;
    public static int attribute16 = 2130970254;
    /**
     * Listing order is not numeric order: attribute17 is smaller than attribute16, so code must
     * not assume the values ascend with the suffix.
     */
    public static int attribute17 = 2130968698;
    public static int attribute18 = 2130968699;
    public static int attribute19 = 2130968701;
    public static int attribute20 = 2130968705;
    public static int attribute21 = 2130968706;
    public static int attribute22 = 2130968720;
    public static int attribute23 = 2130968724;
    public static int attribute24 = 2130968727;
    public static int attribute25 = 2130968728;
    public static int attribute26 = 2130968742;
    public static int attribute27 = 2130968743;
    public static int attribute28 = 2130968744;
    public static int attribute29 = 2130968774;
    public static int attribute30 = 2130968881;
    public static int attribute31 = 2130968913;
    public static int attribute32 = 2130968924;
    public static int attribute33 = 2130968981;
    public static int attribute34 = 2130968983;
    public static int attribute35 = 2130968985;
    public static int attribute36 = 2130968986;
    public static int attribute37 = 2130968987;
    public static int attribute38 = 2130969014;
    public static int attribute39 = 2130969016;
    public static int attribute40 = 2130969038;
    public static int attribute41 = 2130969145;
    public static int attribute42 = 2130969180;
}
