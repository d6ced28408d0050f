package app.res;

/**
 * Holds int ids as static fields: uppercase letters A to Z with no suffix and suffixes 0 to 3,
 * then lowercase letters with no suffix and suffixes 0 to 4. The class is abstract and has no
 * instance state, so callers read only its static fields.
 */
public abstract class IdIds {
    /**
     * These fields are not final, so they are not compile-time constants. Readers fetch the
     * current value at run time, and an assignment anywhere changes it for every reader. They also
     * cannot be used as switch case labels, so compare them with if/else.
     */
    public static int idA = 2131427450;
    /**
     * Within one letter the values rise with the suffix. For example idA is 2131427450, idA0 is
     * 2131427861, idA1 is 2131428187, idA2 is 2131428611 and idA3 is 2131429025.
     */
    public static int idA0 = 2131427861;
    public static int idA1 = 2131428187;
    public static int idA2 = 2131428611;
    public static int idA3 = 2131429025;
    /**
     * Neighbouring names do not hold consecutive values. idA is 2131427450 and idB is 2131427457,
     * a gap of 7, so no id can be worked out from another by adding an offset. Always reference
     * the field itself.
     */
    public static int idB = 2131427457;
    public static int idB0 = 2131427867;
    public static int idB1 = 2131428190;
    public static int idB2 = 2131428697;
    public static int idB3 = 2131429026;
    public static int idC = 2131427458;
    public static int idC0 = 2131427869;
    public static int idC1 = 2131428233;
    public static int idC2 = 2131428698;
    public static int idC3 = 2131429027;
    public static int idD = 2131427460;
    public static int idD0 = 2131427870;
    public static int idD1 = 2131428264;
    public static int idD2 = 2131428701;
    public static int idD3 = 2131429031;
    public static int idE = 2131427461;
    public static int idE0 = 2131427871;
    public static int idE1 = 2131428271;
    public static int idE2 = 2131428702;
    public static int idE3 = 2131429033;
    public static int idF = 2131427463;
    public static int idF0 = 2131427872;
    public static int idF1 = 2131428275;
    public static int idF2 = 2131428703;
    public static int idF3 = 2131429043;
    public static int idG = 2131427467;
    public static int idG0 = 2131427873;
    public static int idG1 = 2131428280;
    public static int idG2 = 2131428709;
    public static int idG3 = 2131429044;
    public static int idH = 2131427484;
    public static int idH0 = 2131427874;
    public static int idH1 = 2131428281;
    public static int idH2 = 2131428710;
    public static int idH3 = 2131429045;
    public static int idI = 2131427518;
    public static int idI0 = 2131427875;
    public static int idI1 = 2131428283;
    public static int idI2 = 2131428711;
    public static int idI3 = 2131429046;
    public static int idJ = 2131427519;
    public static int idJ0 = 2131427876;
    public static int idJ1 = 2131428284;
    public static int idJ2 = 2131428726;
    public static int idJ3 = 2131429055;
    public static int idK = 2131427533;
    public static int idK0 = 2131427878;
    public static int idK1 = 2131428285;
    public static int idK2 = 2131428727;
    public static int idK3 = 2131429061;
    public static int idL = 2131427538;
    public static int idL0 = 2131427879;
    public static int idL1 = 2131428286;
    public static int idL2 = 2131428728;
    public static int idL3 = 2131429062;
    public static int idM = 2131427539;
    /**
     * idM0 is 2131427919, 40 above idL0 at 2131427879. This is another place where adjacent
     * letters carry unrelated values.
     */
    public static int idM0 = 2131427919;
    public static int idM1 = 2131428297;
    public static int idM2 = 2131428729;
    public static int idM3 = 2131429063;
    public static int idN = 2131427543;
    public static int idN0 = 2131427945;
    public static int idN1 = 2131428298;
    public static int idN2 = 2131428731;
    public static int idN3 = 2131429073;
    public static int idO = 2131427572;
    public static int idO0 = 2131427947;
    public static int idO1 = 2131428300;
    public static int idO2 = 2131428744;
    public static int idO3 = 2131429075;
    public static int idP = 2131427584;
    public static int idP0 = 2131427950;
    public static int idP1 = 2131428301;
    public static int idP2 = 2131428746;
    public static int idP3 = 2131429095;
    public static int idQ = 2131427585;
    public static int idQ0 = 2131427951;
    public static int idQ1 = 2131428303;
    public static int idQ2 = 2131428747;
    public static int idQ3 = 2131429096;
    public static int idR = 2131427613;
    public static int idR0 = 2131427953;
    public static int idR1 = 2131428304;
    public static int idR2 = 2131428748;
    public static int idR3 = 2131429097;
    public static int idS = 2131427615;
    public static int idS0 = 2131427954;
    public static int idS1 = 2131428306;
    public static int idS2 = 2131428754;
    public static int idS3 = 2131429098;
    public static int idT = 2131427621;
    public static int idT0 = 2131427957;
    public static int idT1 = 2131428307;
    public static int idT2 = 2131428755;
    public static int idT3 = 2131429099;
    public static int idU = 2131427625;
    public static int idU0 = 2131427995;
    public static int idU1 = 2131428308;
    public static int idU2 = 2131428756;
    public static int idU3 = 2131429100;
    public static int idV = 2131427645;
    public static int idV0 = 2131427996;
    public static int idV1 = 2131428314;
    public static int idV2 = 2131428767;
    public static int idV3 = 2131429103;
    public static int idW = 2131427646;
    public static int idW0 = 2131428008;
    public static int idW1 = 2131428315;
    public static int idW2 = 2131428771;
    public static int idW3 = 2131429104;
    public static int idX = 2131427647;
    public static int idX0 = 2131428009;
    public static int idX1 = 2131428316;
    public static int idX2 = 2131428772;
    public static int idX3 = 2131429105;
    public static int idY = 2131427648;
    public static int idY0 = 2131428010;
    public static int idY1 = 2131428317;
    public static int idY2 = 2131428773;
    public static int idY3 = 2131429108;
    public static int idZ = 2131427649;
    public static int idZ0 = 2131428011;
    public static int idZ1 = 2131428354;
    public static int idZ2 = 2131428775;
    public static int idZ3 = 2131429113;
    /**
     * Lowercase names come after uppercase names in this file, but their values can be lower.
     * idLowerA is 2131427373, below idA at 2131427450. Field order in the source says nothing
     * about numeric order.
     */
    public static int idLowerA = 2131427373;
    public static int idLowerA0 = 2131427650;
    public static int idLowerA1 = 2131428012;
    public static int idLowerA2 = 2131428381;
    public static int idLowerA3 = 2131428776;
    /**
     * Only lowercase a through w have a 4 suffix. idLowerX, idLowerY and idLowerZ stop at 3, and
     * every uppercase letter stops at 3. Code that builds field names from a letter and a suffix,
     * for example through reflection, must handle the names that do not exist.
     */
    public static int idLowerA4 = 2131429115;
    public static int idLowerB = 2131427421;
    public static int idLowerB0 = 2131427651;
    public static int idLowerB1 = 2131428013;
    public static int idLowerB2 = 2131428382;
    public static int idLowerB3 = 2131428777;
    public static int idLowerB4 = 2131429118;
    public static int idLowerC = 2131427422;
    public static int idLowerC0 = 2131427652;
    public static int idLowerC1 = 2131428014;
    public static int idLowerC2 = 2131428383;
    public static int idLowerC3 = 2131428778;
    public static int idLowerC4 = 2131429119;
    public static int idLowerD = 2131427423;
    public static int idLowerD0 = 2131427653;
    public static int idLowerD1 = 2131428015;
    public static int idLowerD2 = 2131428384;
    public static int idLowerD3 = 2131428780;
    public static int idLowerD4 = 2131429120;
    public static int idLowerE = 2131427424;
    public static int idLowerE0 = 2131427654;
    public static int idLowerE1 = 2131428016;
    public static int idLowerE2 = 2131428385;
    public static int idLowerE3 = 2131428782;
    public static int idLowerE4 = 2131429121;
    public static int idLowerF = 2131427429;
    public static int idLowerF0 = 2131427655;
    public static int idLowerF1 = 2131428017;
    public static int idLowerF2 = 2131428387;
    public static int idLowerF3 = 2131428783;
    public static int idLowerF4 = 2131429122;
    public static int idLowerG = 2131427430;
    public static int idLowerG0 = 2131427672;
    public static int idLowerG1 = 2131428018;
    public static int idLowerG2 = 2131428388;
    public static int idLowerG3 = 2131428786;
    public static int idLowerG4 = 2131429123;
    public static int idLowerH = 2131427431;
    public static int idLowerH0 = 2131427673;
    public static int idLowerH1 = 2131428019;
    public static int idLowerH2 = 2131428389;
    public static int idLowerH3 = 2131428787;
    public static int idLowerH4 = 2131429124;
    public static int idLowerI = 2131427432;
    public static int idLowerI0 = 2131427674;
    public static int idLowerI1 = 2131428021;
    public static int idLowerI2 = 2131428391;
    public static int idLowerI3 = 2131428794;
    public static int idLowerI4 = 2131429130;
    public static int idLowerJ = 2131427433;
    public static int idLowerJ0 = 2131427675;
    public static int idLowerJ1 = 2131428024;
    public static int idLowerJ2 = 2131428392;
    public static int idLowerJ3 = 2131428795;
    public static int idLowerJ4 = 2131429133;
    public static int idLowerK = 2131427434;
    public static int idLowerK0 = 2131427677;
    public static int idLowerK1 = 2131428049;
    public static int idLowerK2 = 2131428393;
    public static int idLowerK3 = 2131428796;
    public static int idLowerK4 = 2131429193;
    public static int idLowerL = 2131427435;
    public static int idLowerL0 = 2131427787;
    public static int idLowerL1 = 2131428057;
    public static int idLowerL2 = 2131428394;
    public static int idLowerL3 = 2131428807;
    public static int idLowerL4 = 2131429236;
    public static int idLowerM = 2131427436;
    public static int idLowerM0 = 2131427788;
    public static int idLowerM1 = 2131428059;
    public static int idLowerM2 = 2131428397;
    public static int idLowerM3 = 2131428880;
    public static int idLowerM4 = 2131429239;
    public static int idLowerN = 2131427437;
    public static int idLowerN0 = 2131427811;
    public static int idLowerN1 = 2131428060;
    public static int idLowerN2 = 2131428398;
    public static int idLowerN3 = 2131428882;
    public static int idLowerN4 = 2131429276;
    public static int idLowerO = 2131427438;
    public static int idLowerO0 = 2131427816;
    public static int idLowerO1 = 2131428061;
    public static int idLowerO2 = 2131428399;
    public static int idLowerO3 = 2131428899;
    public static int idLowerO4 = 2131429277;
    public static int idLowerP = 2131427439;
    public static int idLowerP0 = 2131427818;
    public static int idLowerP1 = 2131428063;
    public static int idLowerP2 = 2131428401;
    public static int idLowerP3 = 2131428905;
    public static int idLowerP4 = 2131429278;
    public static int idLowerQ = 2131427440;
    public static int idLowerQ0 = 2131427825;
    public static int idLowerQ1 = 2131428071;
    public static int idLowerQ2 = 2131428402;
    public static int idLowerQ3 = 2131428906;
    public static int idLowerQ4 = 2131429279;
    public static int idLowerR = 2131427441;
    public static int idLowerR0 = 2131427835;
    public static int idLowerR1 = 2131428125;
    public static int idLowerR2 = 2131428403;
    public static int idLowerR3 = 2131428907;
    public static int idLowerR4 = 2131429280;
    public static int idLowerS = 2131427442;
    public static int idLowerS0 = 2131427836;
    public static int idLowerS1 = 2131428128;
    public static int idLowerS2 = 2131428462;
    public static int idLowerS3 = 2131428941;
    public static int idLowerS4 = 2131429308;
    public static int idLowerT = 2131427443;
    public static int idLowerT0 = 2131427837;
    public static int idLowerT1 = 2131428129;
    public static int idLowerT2 = 2131428463;
    public static int idLowerT3 = 2131428948;
    public static int idLowerT4 = 2131429322;
    public static int idLowerU = 2131427444;
    public static int idLowerU0 = 2131427838;
    public static int idLowerU1 = 2131428132;
    public static int idLowerU2 = 2131428582;
    public static int idLowerU3 = 2131428957;
    public static int idLowerU4 = 2131429342;
    public static int idLowerV = 2131427445;
    public static int idLowerV0 = 2131427841;
    public static int idLowerV1 = 2131428155;
    public static int idLowerV2 = 2131428598;
    public static int idLowerV3 = 2131428964;
    public static int idLowerV4 = 2131429343;
    public static int idLowerW = 2131427446;
    public static int idLowerW0 = 2131427850;
    public static int idLowerW1 = 2131428159;
    public static int idLowerW2 = 2131428599;
    public static int idLowerW3 = 2131428974;
    public static int idLowerW4 = 2131429344;
    /**
     * idLowerX has no 4-suffixed counterpart, as noted at idLowerA4.
     */
    public static int idLowerX = 2131427447;
    public static int idLowerX0 = 2131427855;
    public static int idLowerX1 = 2131428160;
    public static int idLowerX2 = 2131428600;
    public static int idLowerX3 = 2131428987;
    public static int idLowerY = 2131427448;
    public static int idLowerY0 = 2131427858;
    public static int idLowerY1 = 2131428181;
    public static int idLowerY2 = 2131428606;
    public static int idLowerY3 = 2131429000;
    /**
     * The uppercase and lowercase series interleave numerically. idLowerZ3 at 2131429024 sits one
     * below idA3 at 2131429025, so neither series can be treated as a contiguous range.
     */
    public static int idLowerZ = 2131427449;
    public static int idLowerZ0 = 2131427860;
    public static int idLowerZ1 = 2131428185;
    public static int idLowerZ2 = 2131428610;
    public static int idLowerZ3 = 2131429024;
}
