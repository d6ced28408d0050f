/*
 * Gives typed access to the 39 required child views of the mobile player layout. Rather than one
 * local per view, bind walks the static IDS table, looks each id up under the root and stores the
 * result at the same index in a View array. The private constructor then casts each array slot to
 * its field type by that index. The order of IDS and the constructor's indices form one contract:
 * index 0 is the app bar layout and index 38 the last tooltip. inflate creates the view tree and
 * feeds its root to bind.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_player_v2 (the mobile player screen): the player header with the player view, the
 * detail under it (info, watchlist/share, series shortcut, episodes, guide), and the overlays over it (overlay,
 * play next, errors, spinner, first-use tooltips).
 */
public final class FragmentPlayerV2Binding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Each field is filled from a fixed index of the views array, which is its matching position
     * in IDS.
     */
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;

    public final android.widget.FrameLayout collapsingContainer;

    public final android.widget.FrameLayout playerHeader;

    public final nl.norvovo.mobile.presentation.ui.player.v2.view.PlayerUiView playerUiView;

    public final androidx.core.widget.NestedScrollView content;

    public final android.widget.ImageView infoLogo;

    public final android.widget.TextView infoTitle;

    public final android.widget.TextView infoEpisode;

    public final android.widget.TextView infoSubtitle;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.ChevronToggleButtonView infoToggle;

    public final android.widget.LinearLayout infoMetadata;

    public final android.widget.TextView infoDescription;

    public final android.widget.TextView infoGenres;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.TagView infoTag;

    public final android.widget.LinearLayout infoTags;

    public final nl.norvovo.shared.presentation.ui.components.view.PlayerNicamRatingView infoNicam;

    public final android.widget.ImageView infoBroadcasterLogo;

    public final android.widget.TextView infoBroadcasterText;

    public final nl.norvovo.mobile.presentation.ui.player.components.chapter.ChaptersView infoChapters;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton watchlistButton;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton shareButton;

    public final nl.norvovo.mobile.presentation.ui.series.view.SeriesShortcutView seriesShortcut;

    public final android.widget.TextView episodesTitle;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.SeriesSeasonSelector seasonSelector;

    public final androidx.recyclerview.widget.RecyclerView epoxyEpisodeList;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView episodesErrorView;

    public final android.widget.FrameLayout epgContainer;

    public final nl.norvovo.mobile.presentation.ui.player.components.overlay.view.PlayerOverlayView playerOverlayView;

    public final nl.norvovo.mobile.presentation.ui.player.playnext.view.PlayNextView playNextView;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView playerErrorView;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView notificationView;

    public final android.widget.ProgressBar loadingSpinner;

    /**
     * Typed as plain View, so the constructor assigns its slot, index 32, without a cast.
     */
    public final android.view.View tooltipCancelableBackground;

    public final nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView chaptersTooltip;

    public final nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView fullscreenTooltip;

    public final nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView vodPlayerTooltip;

    public final nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView liveOnlyPlayerTooltip;

    public final nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView livePlayerTooltip;

    public final nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView livePlayerHudTooltip;

    /**
     * views needs 39 entries in IDS order with no nulls, and bind supplies exactly that. Each cast
     * checks the found view's class, so a layout using a different class for an id throws
     * ClassCastException here, after all lookups passed. For example, views[6] holds the lookup of
     * R.id.info_title, the seventh entry in IDS, and becomes infoTitle.
     */
    private FragmentPlayerV2Binding(ConstraintLayout rootView, View[] views) {
        this.rootView = rootView;
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) views[0];
        this.collapsingContainer = (android.widget.FrameLayout) views[1];
        this.playerHeader = (android.widget.FrameLayout) views[2];
        this.playerUiView = (nl.norvovo.mobile.presentation.ui.player.v2.view.PlayerUiView) views[3];
        this.content = (androidx.core.widget.NestedScrollView) views[4];
        this.infoLogo = (android.widget.ImageView) views[5];
        this.infoTitle = (android.widget.TextView) views[6];
        this.infoEpisode = (android.widget.TextView) views[7];
        this.infoSubtitle = (android.widget.TextView) views[8];
        this.infoToggle = (nl.norvovo.mobile.presentation.ui.components.view.xml.ChevronToggleButtonView) views[9];
        this.infoMetadata = (android.widget.LinearLayout) views[10];
        this.infoDescription = (android.widget.TextView) views[11];
        this.infoGenres = (android.widget.TextView) views[12];
        this.infoTag = (nl.norvovo.mobile.presentation.ui.components.view.xml.TagView) views[13];
        this.infoTags = (android.widget.LinearLayout) views[14];
        this.infoNicam = (nl.norvovo.shared.presentation.ui.components.view.PlayerNicamRatingView) views[15];
        this.infoBroadcasterLogo = (android.widget.ImageView) views[16];
        this.infoBroadcasterText = (android.widget.TextView) views[17];
        this.infoChapters = (nl.norvovo.mobile.presentation.ui.player.components.chapter.ChaptersView) views[18];
        this.watchlistButton = (nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton) views[19];
        this.shareButton = (nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton) views[20];
        this.seriesShortcut = (nl.norvovo.mobile.presentation.ui.series.view.SeriesShortcutView) views[21];
        this.episodesTitle = (android.widget.TextView) views[22];
        this.seasonSelector = (nl.norvovo.mobile.presentation.ui.components.view.xml.SeriesSeasonSelector) views[23];
        this.epoxyEpisodeList = (androidx.recyclerview.widget.RecyclerView) views[24];
        this.episodesErrorView = (nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView) views[25];
        this.epgContainer = (android.widget.FrameLayout) views[26];
        this.playerOverlayView = (nl.norvovo.mobile.presentation.ui.player.components.overlay.view.PlayerOverlayView) views[27];
        this.playNextView = (nl.norvovo.mobile.presentation.ui.player.playnext.view.PlayNextView) views[28];
        this.playerErrorView = (nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView) views[29];
        this.notificationView = (nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView) views[30];
        this.loadingSpinner = (android.widget.ProgressBar) views[31];
        this.tooltipCancelableBackground = views[32];
        this.chaptersTooltip = (nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView) views[33];
        this.fullscreenTooltip = (nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView) views[34];
        this.vodPlayerTooltip = (nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView) views[35];
        this.liveOnlyPlayerTooltip = (nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView) views[36];
        this.livePlayerTooltip = (nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView) views[37];
        this.livePlayerHudTooltip = (nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView) views[38];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater never attaches, so it returns the layout root for bind; when attachToParent is
     * true the root is added to parent afterwards, which requires a non-null parent.
     */
    public static FragmentPlayerV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Entry k is looked up into views[k] and read back by the constructor as the field at index k,
     * so inserting, removing or reordering an id means changing the constructor indices to match.
     * As a static field it is set up when the class initializes, before any static method runs,
     * even though it is declared below inflate.
     */
    private static final int[] IDS = {R.id.app_bar_layout, R.id.collapsing_container, R.id.player_header, R.id.player_ui_view, R.id.content, R.id.info_logo, R.id.info_title, R.id.info_episode, R.id.info_subtitle, R.id.info_toggle, R.id.info_metadata, R.id.info_description, R.id.info_genres, R.id.info_tag, R.id.info_tags, R.id.info_nicam, R.id.info_broadcaster_logo, R.id.info_broadcaster_text, R.id.info_chapters, R.id.watchlist_button, R.id.share_button, R.id.series_shortcut, R.id.episodes_title, R.id.season_selector, R.id.epoxy_episode_list, R.id.episodes_error_view, R.id.epg_container, R.id.player_overlay_view, R.id.play_next_view, R.id.player_error_view, R.id.notification_view, R.id.loading_spinner, R.id.tooltip_cancelable_background, R.id.chapters_tooltip, R.id.fullscreen_tooltip, R.id.vod_player_tooltip, R.id.live_only_player_tooltip, R.id.live_player_tooltip, R.id.live_player_hud_tooltip};

    public static FragmentPlayerV2Binding bind(View rootView) {
        // Sized from IDS so there is exactly one slot per id.
        View[] views = new View[IDS.length];
        // Lookups run in IDS order and stop at the first miss; for example, if info_toggle is
        // absent, slots 0 to 8 are filled, the loop ends at k = 9 and nothing is constructed.
        for (int k = 0; k < IDS.length; k++) {
            views[k] = ViewBindings.findChildViewById(rootView, IDS[k]);
            if (views[k] == null) {
                // IDS[k] is the id that just failed, so the message carries its resource name,
                // such as package:id/info_toggle in the example above.
                String missingId = rootView.getResources().getResourceName(IDS[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached only when every slot is non-null; the root cast assumes a ConstraintLayout.
        return new FragmentPlayerV2Binding((ConstraintLayout) rootView, views);
    }
}
