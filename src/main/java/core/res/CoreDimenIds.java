package core.res;

/**
 * The detail overview's layout dimensions that the detail row presenter reads, from the app's
 * resources.
 */
public abstract class CoreDimenIds {
    public static int collapsed_detail_image_margin_start = app.res.R.dimen.collapsed_detail_image_margin_start;
    public static int overview_selection_title_start = app.res.R.dimen.overview_selection_title_start;
    public static int overview_description_top_margin = app.res.R.dimen.overview_description_top_margin;
    public static int overview_buttons_top_margin = app.res.R.dimen.overview_buttons_top_margin;
}
