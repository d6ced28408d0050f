/*
 * Holds forty-two int values in public static fields id1 to id42, each set from a literal at class
 * initialization.
 */
package app.ids;

/**
 * Another class named Ids sits in app.resources2, so code that needs both must fully qualify at
 * least one of them.
 */
public abstract class Ids {
    /**
     * Non-final, so these are not compile-time constants and cannot be switch case labels;
     * reassigning one changes it for every reader.
     */
    public static int id1 = 2131428946;
    public static int id2 = 2131428947;
    public static int id3 = 2131428949;
    public static int id4 = 2131428951;
    public static int id5 = 2131428953;
    public static int id6 = 2131428979;
    public static int id7 = 2131429005;
    public static int id8 = 2131429011;
    public static int id9 = 2131429041;
    public static int id10 = 2131429042;
    public static int id11 = 2131429078;
    public static int id12 = 2131429079;
    public static int id13 = 2131429108;
    public static int id14 = 2131429109;
    public static int id15 = 2131429114;
    public static int id16 = 2131429126;
    /**
     * Order breaks here: id17 is smaller than id16, so the suffix does not track the value.
     */
    public static int id17 = 2131427412;
    public static int id18 = 2131427413;
    public static int id19 = 2131427414;
    public static int id20 = 2131427417;
    public static int id21 = 2131427418;
    public static int id22 = 2131427420;
    public static int id23 = 2131427453;
    public static int id24 = 2131427455;
    public static int id25 = 2131427456;
    public static int id26 = 2131427491;
    public static int id27 = 2131427614;
    public static int id28 = 2131427809;
    public static int id29 = 2131427810;
    public static int id30 = 2131427844;
    public static int id31 = 2131427845;
    public static int id32 = 2131427853;
    public static int id33 = 2131427946;
    public static int id34 = 2131428193;
    public static int id35 = 2131428456;
    public static int id36 = 2131428714;
    public static int id37 = 2131428910;
    public static int id38 = 2131428911;
    public static int id39 = 2131428912;
    public static int id40 = 2131428943;
    public static int id41 = 2131428944;
    public static int id42 = 2131428945;
}
