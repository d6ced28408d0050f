/*
 * Pairs arrays of attribute ids with index constants that name positions in them; an index only
 * makes sense against the array whose order it matches.
 */
package app.res;

public abstract class StyleableIds {
    public static int pairIndexZero = 0;
    public static int pairIndexOne = 1;
    public static int pairIndexTwo = 2;
    public static int tripleIndexZero = 0;
    public static int tripleIndexOne = 1;
    public static int tripleIndexTwo = 2;
    public static int tripleIndexThree = 3;
    public static int tripleIndexFour = 4;
    /** EmptyView's attributes in attrTriples (icon, subtitle, title: the order of their ids). */
    public static int emptyViewIcon = 0;
    public static int emptyViewSubtitle = 1;
    public static int emptyViewTitle = 2;
    /**
     * attrPairs shares its ids with attrTriples but at different positions: the second id here is
     * at index 2 there.
     */
    public static int[] attrPairs = {2130969406, 2130970235};
    /**
     * emptyViewTitle 2 selects this array's third id.
     */
    public static int[] attrTriples = {2130969406, 2130970078, 2130970235};
    /** ToggleRowView's attributes (the settings menu row). */
    public static int[] quints = app.res.R.styleable.ToggleRowView;
    /**
     * These row constants index quints, taken from R, not attrQuints.
     */
    public static int rowIcon = app.res.R.styleable.ToggleRowView_rowIcon;
    public static int rowTitle = app.res.R.styleable.ToggleRowView_rowTitle;
    public static int rowHasTrailing = app.res.R.styleable.ToggleRowView_rowHasTrailing;
    public static int rowHasToggle = app.res.R.styleable.ToggleRowView_rowHasToggle;
    public static int rowToggleMode = app.res.R.styleable.ToggleRowView_rowToggleMode;
    /**
     * Five ids, two of them shared with attrPairs.
     */
    public static int[] attrQuints = {2130969378, 2130969379, 2130969406, 2130970235, 2130970251};
}
