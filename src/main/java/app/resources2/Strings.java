package app.resources2;

/**
 * This class shares its simple name with app.ids.Strings. Field numbers do not track values.
 */
public abstract class Strings {
    public static int string1 = 2132083022;
    public static int string2 = 2132083025;
    public static int string3 = 2132083026;
    public static int string4 = 2132083027;
    public static int string5 = 2132083028;
    public static int string6 = 2132083029;
    public static int string7 = 2132083030;
    public static int string8 = 2132083301;
    public static int string9 = 2132083368;
    public static int string10 = 2132083369;
    public static int string11 = 2132083370;
    public static int string12 = 2132083371;
    public static int string13 = 2132083391;
    public static int string14 = 2132083396;
    public static int string15 = 2132083397;
    public static int string16 = 2132083406;
    public static int string17 = 2132083408;
    public static int string18 = 2132083411;
    public static int string19 = 2132083412;
    public static int string20 = 2132083413;
    public static int string21 = 2132083414;
    public static int string22 = 2132083416;
    public static int string23 = 2132083427;
    public static int string24 = 2132083586;
    public static int string25 = 2132083587;
    public static int string26 = 2132083609;
    /**
     * string27 2132082746 drops below string26 2132083609. From here through string53, odd fields
     * take the lower range and even fields the higher.
     */
    public static int string27 = 2132082746;
    public static int string28 = 2132083611;
    public static int string29 = 2132082747;
    public static int string30 = 2132083700;
    public static int string31 = 2132082870;
    public static int string32 = 2132083701;
    public static int string33 = 2132082871;
    public static int string34 = 2132083712;
    public static int string35 = 2132082872;
    public static int string36 = 2132083713;
    public static int string37 = 2132082873;
    public static int string38 = 2132083714;
    public static int string39 = 2132082876;
    public static int string40 = 2132083716;
    public static int string41 = 2132082877;
    public static int string42 = 2132083717;
    public static int string43 = 2132082878;
    public static int string44 = 2132083718;
    public static int string45 = 2132082880;
    public static int string46 = 2132083719;
    public static int string47 = 2132082881;
    public static int string48 = 2132083720;
    public static int string49 = 2132082884;
    public static int string50 = 2132083721;
    public static int string51 = 2132082886;
    public static int string52 = 2132083722;
    public static int string53 = 2132082887;
    /**
     * From string54 on, values climb in one run up to string65 2132083021, which is one below
     * string1.
     */
    public static int string54 = 2132082901;
    public static int string55 = 2132082922;
    public static int string56 = 2132082926;
    public static int string57 = 2132082930;
    public static int string58 = 2132082932;
    public static int string59 = 2132082995;
    public static int string60 = 2132082996;
    public static int string61 = 2132083001;
    public static int string62 = 2132083018;
    public static int string63 = 2132083019;
    public static int string64 = 2132083020;
    public static int string65 = 2132083021;
}
