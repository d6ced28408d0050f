package app.res;

/**
 * Holds non-final static int ids. Uppercase names run A to Q and lowercase names run a to z.
 */
public abstract class DimenIds {
    public static int dimenA = 2131166600;
    public static int dimenB = 2131166614;
    public static int dimenC = 2131166615;
    public static int dimenD = 2131166621;
    public static int dimenE = 2131166638;
    public static int dimenF = 2131166640;
    public static int dimenG = 2131166641;
    public static int dimenH = 2131166642;
    public static int dimenI = 2131166644;
    public static int dimenJ = 2131166666;
    public static int dimenK = 2131166667;
    public static int dimenL = 2131166668;
    public static int dimenM = 2131166719;
    public static int dimenN = 2131166720;
    public static int dimenO = 2131166729;
    public static int dimenP = 2131166739;
    public static int dimenQ = 2131166763;
    /**
     * dimenLowerZ at 2131166599 is followed directly by dimenA at 2131166600. Within the lowercase
     * series the gaps can be large, for example from 2131165415 for dimenLowerR to 2131165762 for
     * dimenLowerS.
     */
    public static int dimenLowerA = 2131165378;
    public static int dimenLowerB = 2131165379;
    public static int dimenLowerC = 2131165380;
    public static int dimenLowerD = 2131165381;
    public static int dimenLowerE = 2131165382;
    public static int dimenLowerF = 2131165384;
    public static int dimenLowerG = 2131165385;
    public static int dimenLowerH = 2131165386;
    public static int dimenLowerI = 2131165387;
    public static int dimenLowerJ = 2131165390;
    public static int dimenLowerK = 2131165391;
    public static int dimenLowerL = 2131165394;
    public static int dimenLowerM = 2131165396;
    public static int dimenLowerN = 2131165397;
    public static int dimenLowerO = 2131165398;
    public static int dimenLowerP = 2131165399;
    public static int dimenLowerQ = 2131165414;
    public static int dimenLowerR = 2131165415;
    public static int dimenLowerS = 2131165762;
    public static int dimenLowerT = 2131166164;
    public static int dimenLowerU = 2131166567;
    public static int dimenLowerV = 2131166575;
    public static int dimenLowerW = 2131166577;
    public static int dimenLowerX = 2131166585;
    public static int dimenLowerY = 2131166586;
    public static int dimenLowerZ = 2131166599;
}
