/*
 * Holds int values: drawable1 to drawable34 are literals, and the fields from ACTIVE_ICON onward
 * are copied from R.drawable in this package when the class initializes. Many copies are renamed
 * from the R entry's snake_case name into camel case or upper case, so tracing a field to its
 * source means reading its right-hand side rather than matching names.
 */
package app.resources2;

/**
 * Fields are non-final statics: none is a compile-time constant usable as a switch label, and a
 * write anywhere changes the value every later reader sees.
 */
public abstract class Drawables {
    public static int drawable1 = 2131231349;
    public static int drawable2 = 2131231356;
    public static int drawable3 = 2131231357;
    public static int drawable4 = 2131231367;
    public static int drawable5 = 2131231368;
    public static int drawable6 = 2131231372;
    public static int drawable7 = 2131231374;
    public static int drawable8 = 2131231386;
    /**
     * drawable9 is smaller than drawable8, so the suffix order is not value order.
     */
    public static int drawable9 = 2131230849;
    public static int drawable10 = 2131230882;
    public static int drawable11 = 2131230883;
    public static int drawable12 = 2131230884;
    public static int drawable13 = 2131230885;
    public static int drawable14 = 2131230886;
    public static int drawable15 = 2131230895;
    public static int drawable16 = 2131230901;
    public static int drawable17 = 2131230906;
    public static int drawable18 = 2131230907;
    public static int drawable19 = 2131230908;
    public static int drawable20 = 2131230918;
    public static int drawable21 = 2131231075;
    public static int drawable22 = 2131231076;
    public static int drawable23 = 2131231088;
    public static int drawable24 = 2131231094;
    public static int drawable25 = 2131231097;
    public static int drawable26 = 2131231114;
    public static int drawable27 = 2131231118;
    public static int drawable28 = 2131231167;
    public static int drawable29 = 2131231175;
    public static int drawable30 = 2131231176;
    public static int drawable31 = 2131231325;
    public static int drawable32 = 2131231336;
    public static int drawable33 = 2131231340;
    public static int drawable34 = 2131231341;
    /**
     * ACTIVE_ICON, BACKGROUND and IDLE_ICON are upper-case copies of active_icon, background and
     * idle_icon.
     */
    public static int ACTIVE_ICON = app.resources2.R.drawable.active_icon;
    /**
     * This reads R.drawable.background, not the R.color.background that the Colors field named
     * background copies.
     */
    public static int BACKGROUND = app.resources2.R.drawable.background;
    public static int IDLE_ICON = app.resources2.R.drawable.idle_icon;
    public static int adultAvatar = app.resources2.R.drawable.adult_avatar;
    public static int childAvatar = app.resources2.R.drawable.child_avatar;
    public static int circleIcon = app.resources2.R.drawable.circle_icon;
    public static int cloud = app.resources2.R.drawable.cloud;
    /**
     * epgProgress and progressEpg read two different entries, epg_progress and progress_epg; the
     * same holds for vodProgress and progressVod below, so the word order picks the entry.
     */
    public static int epgProgress = app.resources2.R.drawable.epg_progress;
    public static int epgProgressDrawable = app.resources2.R.drawable.epg_progress_drawable;
    public static int errorRetry = app.resources2.R.drawable.error_retry;
    /**
     * The ic_ fields keep their R names unchanged, unlike the camel-case renames around them.
     */
    public static int ic_chevron_down = app.resources2.R.drawable.ic_chevron_down;
    public static int ic_retry = app.resources2.R.drawable.ic_retry;
    public static int ic_sort = app.resources2.R.drawable.ic_sort;
    public static int ic_tag_availability = app.resources2.R.drawable.ic_tag_availability;
    public static int ic_tag_availability_last_day = app.resources2.R.drawable.ic_tag_availability_last_day;
    public static int ic_tag_feature = app.resources2.R.drawable.ic_tag_feature;
    public static int ic_tag_watch_in_advance_badge = app.resources2.R.drawable.ic_tag_watch_in_advance_badge;
    public static int imagePlaceholder = app.resources2.R.drawable.image_placeholder;
    public static int n = app.resources2.R.drawable.n;
    public static int notificationBackground = app.resources2.R.drawable.notification_background;
    /**
     * pinDigitEmpty and pinDigitFilled read separate entries, pin_digit_empty and
     * pin_digit_filled.
     */
    public static int pinDigitEmpty = app.resources2.R.drawable.pin_digit_empty;
    public static int pinDigitFilled = app.resources2.R.drawable.pin_digit_filled;
    public static int placeholder = app.resources2.R.drawable.placeholder;
    public static int progressEpg = app.resources2.R.drawable.progress_epg;
    public static int progressVod = app.resources2.R.drawable.progress_vod;
    /**
     * The four sentiment_chip_background fields keep their R names; the sentiment_ fields in Attrs
     * read R.attr entries, not these drawables.
     */
    public static int sentiment_chip_background_negative = app.resources2.R.drawable.sentiment_chip_background_negative;
    public static int sentiment_chip_background_neutral = app.resources2.R.drawable.sentiment_chip_background_neutral;
    public static int sentiment_chip_background_outage = app.resources2.R.drawable.sentiment_chip_background_outage;
    public static int sentiment_chip_background_positive = app.resources2.R.drawable.sentiment_chip_background_positive;
    public static int tagBackground = app.resources2.R.drawable.tag_background;
    public static int thumbnailBackground = app.resources2.R.drawable.thumbnail_background;
    public static int thumbnailBackgroundFocused = app.resources2.R.drawable.thumbnail_background_focused;
    public static int thumbnailGradient = app.resources2.R.drawable.thumbnail_gradient;
    public static int thumbnailPlaceholder = app.resources2.R.drawable.thumbnail_placeholder;
    public static int upsellBackground = app.resources2.R.drawable.upsell_background;
    public static int vodProgress = app.resources2.R.drawable.vod_progress;
    /**
     * vodProgressDrawable reads vod_progress_drawable, a separate entry from vod_progress read by
     * vodProgress.
     */
    public static int vodProgressDrawable = app.resources2.R.drawable.vod_progress_drawable;
}
