package app.res.layout;

public abstract class LayoutIds {

    // Generated resource id
    public static int layoutId = 2130969073;
    public static int LOGIN = app.res.layout.R.layout.login;
    public static int PROFILE_MANAGE_TABLET = app.res.layout.R.layout.fragment_profile_manage_tablet;
    public static int buttonRow = app.res.layout.R.layout.button_row;
    public static int buttonText = app.res.layout.R.layout.button_text;
    public static int card = app.res.layout.R.layout.card;
    public static int cardItem = app.res.layout.R.layout.card_item;
    public static int channelTab = app.res.layout.R.layout.channel_tab;
    public static int container = app.res.layout.R.layout.container;
    public static int detail_card = app.res.layout.R.layout.detail_card;
    public static int epg_row = app.res.layout.R.layout.epg_row;
    public static int fragmentHomeDynamic = app.res.layout.R.layout.fragment_home_dynamic;
    public static int fragmentNotificationDetail = app.res.layout.R.layout.fragment_notification_detail;
    public static int fragment_overview_dynamic = app.res.layout.R.layout.fragment_overview_dynamic;
    public static int fragment_player_v1 = app.res.layout.R.layout.fragment_player_v1;
    public static int fragment_sbs = app.res.layout.R.layout.fragment_sbs;
    public static int fragment_vod_replacement_info = app.res.layout.R.layout.fragment_vod_replacement_info;
    public static int fragment_vod_replacement_info_tablet = app.res.layout.R.layout.fragment_vod_replacement_info_tablet;
    public static int frame_text = app.res.layout.R.layout.frame_text;
    public static int epg_frame_text = app.res.layout.R.layout.epg_frame_text;
    public static int header_text = app.res.layout.R.layout.header_text;
    public static int home_menu_item = app.res.layout.R.layout.home_menu_item;
    public static int imageOnly = app.res.layout.R.layout.image_only;
    public static int image_progress_tag = app.res.layout.R.layout.image_progress_tag;
    public static int image_progress_text = app.res.layout.R.layout.image_progress_text;
    public static int image_text_triple = app.res.layout.R.layout.image_text_triple;
    public static int item_text = app.res.layout.R.layout.item_text;
    public static int notificationOverlay = app.res.layout.R.layout.notification_overlay;
    public static int notificationView = app.res.layout.R.layout.notification_view;
    public static int outage = app.res.layout.R.layout.outage;
    public static int playerControls = app.res.layout.R.layout.player_controls;
    public static int profileItem = app.res.layout.R.layout.profile_item;
    public static int programItem = app.res.layout.R.layout.program_item;
    public static int progress = app.res.layout.R.layout.progress;
    public static int progressImage = app.res.layout.R.layout.progress_image;
    public static int progress_tag = app.res.layout.R.layout.progress_tag;
    public static int recycler = app.res.layout.R.layout.recycler;
    public static int row_title_view = app.res.layout.R.layout.row_title_view;
    public static int searchScreen = app.res.layout.R.layout.search_screen;
    public static int single_text_root = app.res.layout.R.layout.single_text_root;
    public static int tag = app.res.layout.R.layout.tag;
    public static int textItem = app.res.layout.R.layout.text_item;
    public static int textOnly = app.res.layout.R.layout.text_only;
    public static int text_image = app.res.layout.R.layout.text_image;
    public static int texts_and_image = app.res.layout.R.layout.texts_and_image;
    public static int titleRecycler = app.res.layout.R.layout.title_recycler;
    public static int tripleView = app.res.layout.R.layout.triple_view;
    public static int tv_fragment_error = app.res.layout.R.layout.tv_fragment_error;
    public static int tv_fragment_loading = app.res.layout.R.layout.tv_fragment_loading;
    public static int tv_fragment_overview_dynamic = app.res.layout.R.layout.tv_fragment_overview_dynamic;
    public static int twoImage = app.res.layout.R.layout.two_image;
    public static int view_text_pair = app.res.layout.R.layout.view_text_pair;
}
