package app.res;

/**
 * Only lowercase names a through q exist. The values have gaps, for example from colorLowerA at
 * 2131099881 to colorLowerB at 2131100016.
 */
public abstract class ColorIds {
    public static int colorLowerA = 2131099881;
    public static int colorLowerB = 2131100016;
    public static int colorLowerC = 2131100462;
    public static int colorLowerD = 2131100463;
    public static int colorLowerE = 2131100790;
    public static int colorLowerF = 2131100791;
    public static int colorLowerG = 2131100826;
    public static int colorLowerH = 2131100827;
    public static int colorLowerI = 2131100828;
    public static int colorLowerJ = 2131100830;
    public static int colorLowerK = 2131100831;
    public static int colorLowerL = 2131100850;
    public static int colorLowerM = 2131100851;
    public static int colorLowerN = 2131100853;
    public static int colorLowerO = 2131100856;
    public static int colorLowerP = 2131100857;
    public static int colorLowerQ = 2131100906;
}
