package app.res;

/**
 * Holds static int ids for strings, mostly as a base name paired with a 0-suffixed name. The
 * fields are not final, so they are read at run time and cannot serve as switch labels.
 */
public abstract class StringIds {
    public static int stringA = 2131624278;
    public static int stringA0 = 2131624334;
    public static int stringB = 2131624279;
    public static int stringB0 = 2131624335;
    public static int stringC = 2131624280;
    public static int stringC0 = 2131624336;
    public static int stringD = 2131624281;
    public static int stringD0 = 2131624337;
    public static int stringE = 2131624282;
    public static int stringE0 = 2131624338;
    public static int stringF = 2131624283;
    public static int stringF0 = 2131624339;
    public static int stringG = 2131624284;
    public static int stringG0 = 2131624340;
    public static int stringH = 2131624285;
    public static int stringH0 = 2131624341;
    public static int stringI = 2131624286;
    public static int stringI0 = 2131624342;
    public static int stringJ = 2131624287;
    public static int stringJ0 = 2131624344;
    public static int stringK = 2131624288;
    public static int stringK0 = 2131624345;
    /**
     * stringL is 2131624290, which skips 2131624289 after stringK at 2131624288. Adding a letter
     * offset to stringA gives the wrong id from L onward: stringA plus 11 is 2131624289, not
     * stringL.
     */
    public static int stringL = 2131624290;
    public static int stringL0 = 2131624346;
    public static int stringM = 2131624291;
    public static int stringM0 = 2131624348;
    public static int stringN = 2131624292;
    public static int stringN0 = 2131624349;
    public static int stringO = 2131624293;
    public static int stringO0 = 2131624350;
    public static int stringP = 2131624294;
    public static int stringP0 = 2131624353;
    public static int stringQ = 2131624295;
    public static int stringQ0 = 2131624354;
    public static int stringR = 2131624296;
    public static int stringR0 = 2131624355;
    public static int stringS = 2131624297;
    public static int stringS0 = 2131624357;
    /**
     * stringT through stringZ have no 0-suffixed partner, unlike every earlier letter. Lookups
     * that build names by pattern must allow for this.
     */
    public static int stringT = 2131624298;
    public static int stringU = 2131624299;
    public static int stringV = 2131624300;
    public static int stringW = 2131624301;
    public static int stringX = 2131624302;
    public static int stringY = 2131624303;
    public static int stringZ = 2131624304;
    /**
     * The lowercase bases run from 2131624252 for stringLowerA to 2131624277 for stringLowerZ.
     * stringA follows directly at 2131624278, so these lower values are listed after the uppercase
     * ones.
     */
    public static int stringLowerA = 2131624252;
    public static int stringLowerA0 = 2131624305;
    public static int stringLowerB = 2131624253;
    public static int stringLowerB0 = 2131624306;
    public static int stringLowerC = 2131624254;
    public static int stringLowerC0 = 2131624307;
    public static int stringLowerD = 2131624255;
    public static int stringLowerD0 = 2131624308;
    public static int stringLowerE = 2131624256;
    public static int stringLowerE0 = 2131624309;
    public static int stringLowerF = 2131624257;
    public static int stringLowerF0 = 2131624310;
    public static int stringLowerG = 2131624258;
    public static int stringLowerG0 = 2131624311;
    public static int stringLowerH = 2131624259;
    public static int stringLowerH0 = 2131624312;
    public static int stringLowerI = 2131624260;
    public static int stringLowerI0 = 2131624313;
    public static int stringLowerJ = 2131624261;
    public static int stringLowerJ0 = 2131624314;
    public static int stringLowerK = 2131624262;
    public static int stringLowerK0 = 2131624317;
    public static int stringLowerL = 2131624263;
    public static int stringLowerL0 = 2131624318;
    public static int stringLowerM = 2131624264;
    public static int stringLowerM0 = 2131624319;
    public static int stringLowerN = 2131624265;
    public static int stringLowerN0 = 2131624320;
    public static int stringLowerO = 2131624266;
    public static int stringLowerO0 = 2131624322;
    public static int stringLowerP = 2131624267;
    public static int stringLowerP0 = 2131624323;
    public static int stringLowerQ = 2131624268;
    public static int stringLowerQ0 = 2131624324;
    public static int stringLowerR = 2131624269;
    public static int stringLowerR0 = 2131624325;
    public static int stringLowerS = 2131624270;
    public static int stringLowerS0 = 2131624326;
    public static int stringLowerT = 2131624271;
    public static int stringLowerT0 = 2131624327;
    public static int stringLowerU = 2131624272;
    public static int stringLowerU0 = 2131624328;
    public static int stringLowerV = 2131624273;
    public static int stringLowerV0 = 2131624329;
    public static int stringLowerW = 2131624274;
    public static int stringLowerW0 = 2131624330;
    public static int stringLowerX = 2131624275;
    public static int stringLowerX0 = 2131624331;
    public static int stringLowerY = 2131624276;
    public static int stringLowerY0 = 2131624332;
    public static int stringLowerZ = 2131624277;
    public static int stringLowerZ0 = 2131624333;
}
