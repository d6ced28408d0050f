/*
 * Holds ten int values: attr1 to attr4 as literals, and six fields copied from the matching R.attr
 * entries of this package when the class initializes.
 */
package app.resources2;

public abstract class Attrs {
    public static int attr1 = 2130968631;
    public static int attr2 = 2130968632;
    public static int attr3 = 2130968633;
    public static int attr4 = 2130968634;
    /**
     * Each copied field keeps its R.attr name, so renaming the R entry means editing the
     * right-hand side here.
     */
    public static int notificationStyle = app.resources2.R.attr.notificationStyle;
    public static int notificationTextColor = app.resources2.R.attr.notificationTextColor;
    public static int sentiment_negative = app.resources2.R.attr.sentiment_negative;
    public static int sentiment_neutral = app.resources2.R.attr.sentiment_neutral;
    public static int sentiment_outage = app.resources2.R.attr.sentiment_outage;
    public static int sentiment_positive = app.resources2.R.attr.sentiment_positive;
}
