/*
 * Collects string and layout ids as mutable static ints that can be read without an instance.
 * Fields whose names start with string hold literals written here; the others copy an R entry when
 * the class is initialized. Despite the class name, many of those copy R.layout rather than
 * R.string, so each id must go to the matching lookup: string ids to getString or a similar text
 * lookup, layout ids to a LayoutInflater. None of the fields is final, so a reassignment is seen
 * by every later reader.
 */
package app.res;

public abstract class StringIds {
    /**
     * The declarations alternate between the letter series and the letter-with-0 series, but the
     * values do not. stringA to stringZ run from 2131624278 to 2131624304, right after
     * stringLowerZ at 2131624277. One step is skipped, stringK 2131624288 to stringL 2131624290,
     * so no id can be computed from its letter.
     */
    public static int stringA = 2131624278;
    /**
     * The upper 0 series starts at 2131624334, one past stringLowerZ0 at 2131624333, and stops at
     * stringS0. It has gaps, e.g. stringJ0 is 2131624344 after stringI0 at 2131624342.
     */
    public static int stringA0 = 2131624334;
    public static int stringB = 2131624279;
    public static int stringB0 = 2131624335;
    public static int stringC = 2131624280;
    public static int stringC0 = 2131624336;
    public static int stringD = 2131624281;
    public static int stringD0 = 2131624337;
    public static int stringE = 2131624282;
    public static int stringE0 = 2131624338;
    public static int stringF = 2131624283;
    public static int stringF0 = 2131624339;
    public static int stringG = 2131624284;
    public static int stringG0 = 2131624340;
    public static int stringH = 2131624285;
    public static int stringH0 = 2131624341;
    public static int stringI = 2131624286;
    public static int stringI0 = 2131624342;
    public static int stringJ = 2131624287;
    public static int stringJ0 = 2131624344;
    public static int stringK = 2131624288;
    public static int stringK0 = 2131624345;
    public static int stringL = 2131624290;
    public static int stringL0 = 2131624346;
    public static int stringM = 2131624291;
    public static int stringM0 = 2131624348;
    public static int stringN = 2131624292;
    public static int stringN0 = 2131624349;
    public static int stringO = 2131624293;
    public static int stringO0 = 2131624350;
    public static int stringP = 2131624294;
    public static int stringP0 = 2131624353;
    public static int stringQ = 2131624295;
    public static int stringQ0 = 2131624354;
    public static int stringR = 2131624296;
    public static int stringR0 = 2131624355;
    public static int stringS = 2131624297;
    public static int stringS0 = 2131624357;
    /**
     * From stringT on there is no matching 0 field, so the pairing of letter and 0 forms holds
     * only for A to S.
     */
    public static int stringT = 2131624298;
    public static int stringU = 2131624299;
    public static int stringV = 2131624300;
    public static int stringW = 2131624301;
    public static int stringX = 2131624302;
    public static int stringY = 2131624303;
    public static int stringZ = 2131624304;
    /**
     * The lower-letter literals are the one contiguous run: stringLowerA is 2131624252 and each
     * next letter adds one, up to stringLowerZ at 2131624277.
     */
    public static int stringLowerA = 2131624252;
    /**
     * The lower 0 series begins at 2131624305, one past stringZ, and is not contiguous:
     * stringLowerJ0 is 2131624314 but stringLowerK0 is 2131624317, and stringLowerN0 at 2131624320
     * is followed by stringLowerO0 at 2131624322.
     */
    public static int stringLowerA0 = 2131624305;
    public static int stringLowerB = 2131624253;
    public static int stringLowerB0 = 2131624306;
    public static int stringLowerC = 2131624254;
    public static int stringLowerC0 = 2131624307;
    public static int stringLowerD = 2131624255;
    public static int stringLowerD0 = 2131624308;
    public static int stringLowerE = 2131624256;
    public static int stringLowerE0 = 2131624309;
    public static int stringLowerF = 2131624257;
    public static int stringLowerF0 = 2131624310;
    public static int stringLowerG = 2131624258;
    public static int stringLowerG0 = 2131624311;
    public static int stringLowerH = 2131624259;
    public static int stringLowerH0 = 2131624312;
    public static int stringLowerI = 2131624260;
    public static int stringLowerI0 = 2131624313;
    public static int stringLowerJ = 2131624261;
    public static int stringLowerJ0 = 2131624314;
    public static int stringLowerK = 2131624262;
    public static int stringLowerK0 = 2131624317;
    public static int stringLowerL = 2131624263;
    public static int stringLowerL0 = 2131624318;
    public static int stringLowerM = 2131624264;
    public static int stringLowerM0 = 2131624319;
    public static int stringLowerN = 2131624265;
    public static int stringLowerN0 = 2131624320;
    public static int stringLowerO = 2131624266;
    public static int stringLowerO0 = 2131624322;
    public static int stringLowerP = 2131624267;
    public static int stringLowerP0 = 2131624323;
    public static int stringLowerQ = 2131624268;
    public static int stringLowerQ0 = 2131624324;
    public static int stringLowerR = 2131624269;
    public static int stringLowerR0 = 2131624325;
    public static int stringLowerS = 2131624270;
    public static int stringLowerS0 = 2131624326;
    public static int stringLowerT = 2131624271;
    public static int stringLowerT0 = 2131624327;
    public static int stringLowerU = 2131624272;
    public static int stringLowerU0 = 2131624328;
    public static int stringLowerV = 2131624273;
    public static int stringLowerV0 = 2131624329;
    public static int stringLowerW = 2131624274;
    public static int stringLowerW0 = 2131624330;
    public static int stringLowerX = 2131624275;
    public static int stringLowerX0 = 2131624331;
    public static int stringLowerY = 2131624276;
    public static int stringLowerY0 = 2131624332;
    public static int stringLowerZ = 2131624277;
    public static int stringLowerZ0 = 2131624333;
    /**
     * From here on, each field copies an R entry; upper-case names such as ACTION_FAILED copy
     * R.string entries with the same spelling.
     */
    public static int ACTION_FAILED = app.res.R.string.ACTION_FAILED;
    public static int ERROR_TITLE = app.res.R.string.ERROR_TITLE;
    public static int NO_CONTENT_SUBTITLE = app.res.R.string.NO_CONTENT_SUBTITLE;
    public static int NO_CONTENT_TITLE = app.res.R.string.NO_CONTENT_TITLE;
    public static int OUTAGE_MESSAGE = app.res.R.string.OUTAGE_MESSAGE;
    public static int RETRY_LABEL = app.res.R.string.RETRY_LABEL;
    /**
     * activity_main copies R.layout, as do the other fields below that read R.layout, such as
     * button_card, epg_grid and tv_fragment_splash; these ids are for inflating views, not for
     * text.
     */
    public static int activity_main = app.res.R.layout.activity_main;
    public static int auth_error_message = app.res.R.string.auth_error_message;
    public static int auth_error_message_invalid_subscription = app.res.R.string.auth_error_message_invalid_subscription;
    public static int auth_error_message_link_session = app.res.R.string.auth_error_message_link_session;
    public static int auth_error_message_rate_limit = app.res.R.string.auth_error_message_rate_limit;
    public static int avatarDescription = app.res.R.string.avatarDescription;
    public static int button_card = app.res.R.layout.button_card;
    public static int button_text = app.res.R.layout.button_text;
    public static int cancel = app.res.R.string.cancel;
    public static int clouds = app.res.R.layout.clouds;
    public static int detail_content = app.res.R.layout.detail_content;
    public static int detail_header = app.res.R.layout.detail_header;
    public static int editDescription = app.res.R.string.editDescription;
    public static int epg_grid = app.res.R.layout.epg_grid;
    public static int epg_grid_focus = app.res.R.layout.epg_grid_focus;
    public static int episodesPlaceholder = app.res.R.string.episodesPlaceholder;
    public static int errorMessage = app.res.R.string.errorMessage;
    /**
     * genericErrorMessage copies the same R.string.errorMessage as errorMessage, so both start
     * with the same id but are separate fields that can be reassigned independently.
     */
    public static int genericErrorMessage = app.res.R.string.errorMessage;
    /**
     * trackedSeriesTitle takes R.string.row_tracked_series_title, whose name differs from the
     * field name, so search R by the right-hand side.
     */
    public static int trackedSeriesTitle = app.res.R.string.row_tracked_series_title;
    /**
     * errorTitle, error_title and ERROR_TITLE above copy three separate R.string entries, so these
     * similar names refer to different resources.
     */
    public static int errorTitle = app.res.R.string.errorTitle;
    public static int error_cta = app.res.R.string.error_cta;
    public static int error_description = app.res.R.string.error_description;
    public static int error_title = app.res.R.string.error_title;
    public static int featureMailFailed = app.res.R.string.featureMailFailed;
    public static int featureMailLabel = app.res.R.string.featureMailLabel;
    public static int frame_text = app.res.R.layout.frame_text;
    public static int guideline_image = app.res.R.layout.guideline_image;
    public static int icon_button_panel = app.res.R.layout.icon_button_panel;
    public static int image_text = app.res.R.layout.image_text;
    public static int image_tile = app.res.R.layout.image_tile;
    public static int noResultsTitle = app.res.R.string.noResultsTitle;
    public static int only_available_users = app.res.R.string.only_available_users;
    public static int panel_buttons = app.res.R.layout.panel_buttons;
    public static int placeholder = app.res.R.layout.placeholder;
    public static int placeholderCard = app.res.R.layout.placeholder_card;
    public static int placeholderLayout = app.res.R.layout.placeholder_layout;
    public static int player_content_error = app.res.R.string.player_content_error;
    public static int player_error_message = app.res.R.string.player_error_message;
    public static int player_locked_warning = app.res.R.string.player_locked_warning;
    public static int player_unlocked_info = app.res.R.string.player_unlocked_info;
    public static int profile_avatar = app.res.R.layout.profile_avatar;
    public static int progress_card = app.res.R.layout.progress_card;
    public static int removeSeries = app.res.R.string.removeSeries;
    public static int removeSeriesMessage = app.res.R.string.removeSeriesMessage;
    public static int retry = app.res.R.string.retry;
    public static int search_orb = app.res.R.layout.search_orb;
    public static int share = app.res.R.string.share;
    public static int tag_card = app.res.R.layout.tag_card;
    public static int tag_row = app.res.R.layout.tag_row;
    public static int text_icon = app.res.R.layout.text_icon;
    public static int tooltip_live_only_player = app.res.R.string.tooltip_live_only_player;
    public static int tooltip_live_player_back_to_live = app.res.R.string.tooltip_live_player_back_to_live;
    public static int tooltip_live_player_restart = app.res.R.string.tooltip_live_player_restart;
    public static int tooltip_vod_player = app.res.R.string.tooltip_vod_player;
    public static int tv_fragment_splash = app.res.R.layout.tv_fragment_splash;
    public static int tv_fragment_tour = app.res.R.layout.tv_fragment_tour;
    public static int u0 = app.res.R.layout.u0;
    public static int upgrade = app.res.R.string.upgrade;
    public static int v0 = app.res.R.layout.v0;
    public static int w0 = app.res.R.layout.w0;
    public static int x0 = app.res.R.layout.x0;
    public static int y0 = app.res.R.layout.y0;
    public static int your_subscription = app.res.R.string.your_subscription;
}
