package app.res;

/**
 * Each field holds a string resource id, and its name ends in that same id written in hex, so
 * string_7f1500dc holds 2132082908, which is 0x7F1500DC. Keep name and value in step when adding
 * or changing an entry, because nothing here checks that they agree. The fields are not final, so
 * callers read the current value at run time rather than a copy inlined when they were compiled.
 * Entries are ordered neither by name nor by value, so look them up by name and never by position.
 */
public abstract class StringIds2 {
    /**
     * All ids here share the top half 0x7F15, which is 2132082688, so only the low 16 bits differ
     * between entries. For example, 2132082908 is 2132082688 + 0xDC (220).
     */
    public static int string_7f1500dc = 2132082908;
    /**
     * Neighbouring lines need not hold neighbouring ids: 0x7F15031D follows 0x7F1500DC here, a gap
     * of 577.
     */
    public static int string_7f15031d = 2132083485;
    public static int string_7f1503ff = 2132083711;
    public static int string_7f1500e5 = 2132082917;
    public static int string_7f15031e = 2132083486;
    public static int string_7f150409 = 2132083721;
    public static int string_7f1500ea = 2132082922;
    public static int string_7f15031f = 2132083487;
    /**
     * This is the largest id in the class: 0x7F15041B, which is 2132082688 + 1051.
     */
    public static int string_7f15041b = 2132083739;
    public static int string_7f1500ec = 2132082924;
    public static int string_7f150320 = 2132083488;
    public static int string_7f1500ef = 2132082927;
    public static int string_7f150328 = 2132083496;
    public static int string_7f1500f0 = 2132082928;
    public static int string_7f150329 = 2132083497;
    public static int string_7f1500f1 = 2132082929;
    public static int string_7f15032b = 2132083499;
    public static int string_7f1500f2 = 2132082930;
    public static int string_7f150353 = 2132083539;
    public static int string_7f150248 = 2132083272;
    public static int string_7f150355 = 2132083541;
    public static int string_7f150249 = 2132083273;
    public static int string_7f15035c = 2132083548;
    public static int string_7f15024a = 2132083274;
    public static int string_7f150372 = 2132083570;
    public static int string_7f15024d = 2132083277;
    public static int string_7f150376 = 2132083574;
    public static int string_7f15024e = 2132083278;
    public static int string_7f150377 = 2132083575;
    public static int string_7f150260 = 2132083296;
    public static int string_7f150378 = 2132083576;
    public static int string_7f150261 = 2132083297;
    public static int string_7f15037a = 2132083578;
    public static int string_7f15026e = 2132083310;
    public static int string_7f15037d = 2132083581;
    public static int string_7f150272 = 2132083314;
    public static int string_7f15037e = 2132083582;
    public static int string_7f150273 = 2132083315;
    public static int string_7f15037f = 2132083583;
    public static int string_7f150274 = 2132083316;
    public static int string_7f150380 = 2132083584;
    public static int string_7f1502b5 = 2132083381;
    public static int string_7f150381 = 2132083585;
    public static int string_7f1502b7 = 2132083383;
    public static int string_7f15038c = 2132083596;
    public static int string_7f1502b8 = 2132083384;
    public static int string_7f150396 = 2132083606;
    public static int string_7f1502c2 = 2132083394;
    public static int string_7f150397 = 2132083607;
    public static int string_7f1502c3 = 2132083395;
    public static int string_7f15039c = 2132083612;
    public static int string_7f1502c9 = 2132083401;
    public static int string_7f1503ce = 2132083662;
    public static int string_7f1502d1 = 2132083409;
    public static int string_7f1503d0 = 2132083664;
    /**
     * This is the smallest id in the class: 0x7F15002A, which is 2132082688 + 42.
     */
    public static int string_7f15002a = 2132082730;
    public static int string_7f1502db = 2132083419;
    public static int string_7f1503d2 = 2132083666;
    public static int string_7f15002b = 2132082731;
    public static int string_7f1502dd = 2132083421;
    public static int string_7f1503d5 = 2132083669;
    public static int string_7f150032 = 2132082738;
    public static int string_7f1502de = 2132083422;
    public static int string_7f1503d6 = 2132083670;
    public static int string_7f150034 = 2132082740;
    public static int string_7f1502df = 2132083423;
    public static int string_7f1503d7 = 2132083671;
    public static int string_7f150036 = 2132082742;
    public static int string_7f1502e0 = 2132083424;
    public static int string_7f1503d8 = 2132083672;
    public static int string_7f150037 = 2132082743;
    public static int string_7f1502e4 = 2132083428;
    public static int string_7f1503db = 2132083675;
    public static int string_7f150039 = 2132082745;
    public static int string_7f1502e5 = 2132083429;
    public static int string_7f1503dd = 2132083677;
    public static int string_7f150041 = 2132082753;
    public static int string_7f1502e6 = 2132083430;
    public static int string_7f1503de = 2132083678;
    public static int string_7f150045 = 2132082757;
    public static int string_7f1502e7 = 2132083431;
    public static int string_7f1503df = 2132083679;
    public static int string_7f15006b = 2132082795;
    public static int string_7f1502f8 = 2132083448;
    public static int string_7f1503e1 = 2132083681;
    public static int string_7f150087 = 2132082823;
    public static int string_7f150300 = 2132083456;
    public static int string_7f1503e2 = 2132083682;
    public static int string_7f150089 = 2132082825;
    public static int string_7f150304 = 2132083460;
    public static int string_7f1503e3 = 2132083683;
    public static int string_7f15008a = 2132082826;
    public static int string_7f150305 = 2132083461;
    public static int string_7f1503e4 = 2132083684;
    public static int string_7f15008c = 2132082828;
    public static int string_7f150308 = 2132083464;
    public static int string_7f1503e5 = 2132083685;
    public static int string_7f15008d = 2132082829;
    public static int string_7f150309 = 2132083465;
    public static int string_7f1503e7 = 2132083687;
    public static int string_7f15008f = 2132082831;
    public static int string_7f15030a = 2132083466;
    public static int string_7f1503e8 = 2132083688;
    public static int string_7f1500a2 = 2132082850;
    public static int string_7f15030e = 2132083470;
    public static int string_7f1503ea = 2132083690;
    public static int string_7f1500c2 = 2132082882;
    public static int string_7f15030f = 2132083471;
    public static int string_7f1503eb = 2132083691;
    public static int string_7f1500cf = 2132082895;
    public static int string_7f150312 = 2132083474;
    public static int string_7f1503ef = 2132083695;
    public static int string_7f1500d1 = 2132082897;
    public static int string_7f150313 = 2132083475;
    public static int string_7f1503f0 = 2132083696;
    public static int string_7f1500d2 = 2132082898;
    public static int string_7f150314 = 2132083476;
    public static int string_7f1503f1 = 2132083697;
    public static int string_7f1500d3 = 2132082899;
    public static int string_7f150315 = 2132083477;
    public static int string_7f1503f2 = 2132083698;
    public static int string_7f1500d4 = 2132082900;
    public static int string_7f150316 = 2132083478;
    public static int string_7f1503f3 = 2132083699;
    public static int string_7f1500d5 = 2132082901;
    public static int string_7f150317 = 2132083479;
    public static int string_7f1503f5 = 2132083701;
    public static int string_7f1500d6 = 2132082902;
    public static int string_7f150318 = 2132083480;
    public static int string_7f1503fb = 2132083707;
    public static int string_7f1500da = 2132082906;
    public static int string_7f15031a = 2132083482;
    public static int string_7f1503fd = 2132083709;
}
