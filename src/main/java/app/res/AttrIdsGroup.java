/*
 * Gathers attribute ids in one abstract class so they can be read as static fields without an
 * instance. The fields are not final, so any code can reassign one and every later reader sees the
 * new id. Literal fields keep their written value whatever R holds, while the R-copied fields take
 * the R.attr value at class initialization. No field here holds an actual attribute value; getting
 * one needs a theme or styled-attributes lookup.
 */
package app.res;

public abstract class AttrIdsGroup {
    /**
     * The upper-letter literals rise with the letter, from attrGroupA at 2130968666 to attrGroupF
     * at 2130968691. There are gaps, such as 2130968666 to 2130968677, so no id can be found from
     * another by adding an offset.
     */
    public static int attrGroupA = 2130968666;
    public static int attrGroupB = 2130968677;
    public static int attrGroupC = 2130968678;
    public static int attrGroupD = 2130968684;
    public static int attrGroupE = 2130968688;
    public static int attrGroupF = 2130968691;
    /**
     * The lower-letter literals also rise with the letter and all lie below the upper group, e.g.
     * attrGroupLowerZ is 2130968663 and attrGroupA is 2130968666.
     */
    public static int attrGroupLowerA = 2130968576;
    public static int attrGroupLowerB = 2130968582;
    public static int attrGroupLowerC = 2130968583;
    public static int attrGroupLowerD = 2130968589;
    public static int attrGroupLowerE = 2130968590;
    public static int attrGroupLowerF = 2130968592;
    public static int attrGroupLowerG = 2130968593;
    public static int attrGroupLowerH = 2130968594;
    public static int attrGroupLowerI = 2130968596;
    public static int attrGroupLowerJ = 2130968597;
    public static int attrGroupLowerK = 2130968598;
    public static int attrGroupLowerL = 2130968603;
    public static int attrGroupLowerM = 2130968605;
    public static int attrGroupLowerN = 2130968609;
    public static int attrGroupLowerO = 2130968618;
    public static int attrGroupLowerP = 2130968619;
    public static int attrGroupLowerQ = 2130968635;
    public static int attrGroupLowerR = 2130968636;
    public static int attrGroupLowerS = 2130968639;
    public static int attrGroupLowerT = 2130968645;
    public static int attrGroupLowerU = 2130968648;
    public static int attrGroupLowerV = 2130968650;
    public static int attrGroupLowerW = 2130968655;
    public static int attrGroupLowerX = 2130968657;
    public static int attrGroupLowerY = 2130968661;
    public static int attrGroupLowerZ = 2130968663;
    /**
     * From here on, each field copies the R.attr entry of the same name, so renaming an attribute
     * in R means changing the right-hand side here too.
     */
    public static int actionsBackgroundColor = app.res.R.attr.actionsBackgroundColor;
    public static int background = app.res.R.attr.background;
    public static int backgroundColor = app.res.R.attr.backgroundColor;
    public static int cardTheme = app.res.R.attr.cardTheme;
    public static int contentCardTheme = app.res.R.attr.contentCardTheme;
    public static int dashboardTitleTheme = app.res.R.attr.dashboardTitleTheme;
    public static int detailActionTitleAppearance = app.res.R.attr.detailActionTitleAppearance;
    public static int detailActionTitleBoldAppearance = app.res.R.attr.detailActionTitleBoldAppearance;
    public static int detailActionTitleBoldDisabledAppearance = app.res.R.attr.detailActionTitleBoldDisabledAppearance;
    public static int detailActionTitleDisabledAppearance = app.res.R.attr.detailActionTitleDisabledAppearance;
    public static int detailActionViewTheme = app.res.R.attr.detailActionViewTheme;
    public static int detailCardTheme = app.res.R.attr.detailCardTheme;
    public static int detailContentViewTheme = app.res.R.attr.detailContentViewTheme;
    public static int detailTheme = app.res.R.attr.detailTheme;
    public static int errorViewTheme = app.res.R.attr.errorViewTheme;
    public static int hostViewTheme = app.res.R.attr.hostViewTheme;
    /**
     * loadingViewShowLogo and loadingViewShowSpinner hold ids, not the attribute values; the
     * values must be read through a theme or TypedArray.
     */
    public static int loadingViewShowLogo = app.res.R.attr.loadingViewShowLogo;
    public static int loadingViewShowSpinner = app.res.R.attr.loadingViewShowSpinner;
    public static int loadingViewTheme = app.res.R.attr.loadingViewTheme;
    public static int notificationCardTheme = app.res.R.attr.notificationCardTheme;
    public static int notificationTheme = app.res.R.attr.notificationTheme;
    public static int programCardPlaceholder = app.res.R.attr.programCardPlaceholder;
    public static int programCardTheme = app.res.R.attr.programCardTheme;
    public static int promoCardTheme = app.res.R.attr.promoCardTheme;
    public static int rowBackgroundColor = app.res.R.attr.rowBackgroundColor;
    /**
     * row_title_theme keeps the underscore form of its R.attr name, unlike the camel-case fields
     * around it.
     */
    public static int row_title_theme = app.res.R.attr.row_title_theme;
    public static int searchTheme = app.res.R.attr.searchTheme;
    public static int seriesCardTheme = app.res.R.attr.seriesCardTheme;
    public static int seriesThumbnailPlaceholder = app.res.R.attr.seriesThumbnailPlaceholder;
    public static int seriesTileTheme = app.res.R.attr.seriesTileTheme;
    public static int thumbnailItemViewTheme = app.res.R.attr.thumbnailItemViewTheme;
    public static int thumbnailPlaceholder = app.res.R.attr.thumbnailPlaceholder;
    public static int tintedCardTheme = app.res.R.attr.tintedCardTheme;
    public static int videoThumbnailPlaceholder = app.res.R.attr.videoThumbnailPlaceholder;
    public static int videoTileTheme = app.res.R.attr.videoTileTheme;
}
