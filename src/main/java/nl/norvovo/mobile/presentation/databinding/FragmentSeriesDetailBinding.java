/*
 * Holds typed references to the views of the fragment_series_detail layout: a FrameLayout root
 * with header, info, action buttons, season selector, episode list, spinners, tooltip and
 * notifications. inflate builds the layout and passes its root to bind. bind looks up all
 * twenty-six views through the private find helper and hands them to the private constructor.
 * Every view is required: the first lookup that finds nothing ends bind with a
 * NullPointerException naming that ID, so a binding that exists has no null fields.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_series_detail: the series detail's header, info, buttons, season selector,
 * episode list, spinners, tooltip and notification views (SeriesDetailFragment).
 */
public final class FragmentSeriesDetailBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts it to FrameLayout before any lookup runs.
     */
    private final FrameLayout rootView;

    /**
     * Scrolling container bound from R.id.content; like every field here, it is non-null once bind
     * succeeds.
     */
    public final androidx.core.widget.NestedScrollView content;

    public final android.widget.ImageView headerImage;

    public final android.widget.ImageView infoLogo;

    public final android.view.View infoLogoSeparator;

    public final android.widget.ImageView infoBroadcasterLogo;

    public final android.widget.TextView infoBroadcasterText;

    public final android.widget.TextView infoTitle;

    public final android.widget.TextView infoYear;

    public final nl.norvovo.mobile.presentation.ui.series.detail.view.SeriesDetailDescription infoDescription;

    public final nl.norvovo.mobile.presentation.ui.series.detail.view.SeriesDetailProgress infoProgress;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.PlayButton playButton;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.UpsellButtonView upsellButton;

    /**
     * trackButton and shareButton share the ActionButton type, so only the IDs track_button and
     * share_button used in bind keep them apart.
     */
    public final nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton trackButton;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton shareButton;

    public final android.widget.TextView episodesTitle;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.SeriesSeasonSelector seasonSelector;

    /**
     * One of three NotificationView fields, each from its own ID: episodes_error_view here, with
     * error_view and notification_view further down.
     */
    public final nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView episodesErrorView;

    /**
     * Episode list bound from epoxy_recycler_view, typed as the Epoxy library's RecyclerView
     * subclass.
     */
    public final com.airbnb.epoxy.EpoxyRecyclerView epoxyRecyclerView;

    /**
     * This and loadingSpinner are both ProgressBars and differ only by ID,
     * pagination_loading_spinner versus loading_spinner.
     */
    public final android.widget.ProgressBar paginationLoadingSpinner;

    public final android.widget.ProgressBar loadingSpinner;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView errorView;

    /**
     * Bound from back_button as a Button, so a different widget class under that ID fails the cast
     * in bind.
     */
    public final android.widget.Button backButton;

    /**
     * Required, unlike the nullable cast button of the search binding, so a layout without
     * cast_button cannot be bound.
     */
    public final nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton castButton;

    /**
     * Plain View from tooltip_cancelable_background; only the View API is exposed for it.
     */
    public final android.view.View tooltipCancelableBackground;

    public final nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView seriesDetailTooltip;

    public final nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView notificationView;

    /**
     * Only bind calls this. Several parameters share a type (two ActionButtons, two ProgressBars,
     * three NotificationViews), so swapping two same-typed arguments in bind still compiles but
     * binds each field to the other's view.
     */
    private FragmentSeriesDetailBinding(FrameLayout rootView, androidx.core.widget.NestedScrollView content, android.widget.ImageView headerImage, android.widget.ImageView infoLogo, android.view.View infoLogoSeparator, android.widget.ImageView infoBroadcasterLogo, android.widget.TextView infoBroadcasterText, android.widget.TextView infoTitle, android.widget.TextView infoYear, nl.norvovo.mobile.presentation.ui.series.detail.view.SeriesDetailDescription infoDescription, nl.norvovo.mobile.presentation.ui.series.detail.view.SeriesDetailProgress infoProgress, nl.norvovo.mobile.presentation.ui.components.view.xml.PlayButton playButton, nl.norvovo.mobile.presentation.ui.components.view.xml.UpsellButtonView upsellButton, nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton trackButton, nl.norvovo.mobile.presentation.ui.components.view.xml.ActionButton shareButton, android.widget.TextView episodesTitle, nl.norvovo.mobile.presentation.ui.components.view.xml.SeriesSeasonSelector seasonSelector, nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView episodesErrorView, com.airbnb.epoxy.EpoxyRecyclerView epoxyRecyclerView, android.widget.ProgressBar paginationLoadingSpinner, android.widget.ProgressBar loadingSpinner, nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView errorView, android.widget.Button backButton, nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton castButton, android.view.View tooltipCancelableBackground, nl.norvovo.mobile.presentation.ui.tooltip.view.TooltipView seriesDetailTooltip, nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView notificationView) {
        this.rootView = rootView;
        this.content = content;
        this.headerImage = headerImage;
        this.infoLogo = infoLogo;
        this.infoLogoSeparator = infoLogoSeparator;
        this.infoBroadcasterLogo = infoBroadcasterLogo;
        this.infoBroadcasterText = infoBroadcasterText;
        this.infoTitle = infoTitle;
        this.infoYear = infoYear;
        this.infoDescription = infoDescription;
        this.infoProgress = infoProgress;
        this.playButton = playButton;
        this.upsellButton = upsellButton;
        this.trackButton = trackButton;
        this.shareButton = shareButton;
        this.episodesTitle = episodesTitle;
        this.seasonSelector = seasonSelector;
        this.episodesErrorView = episodesErrorView;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.paginationLoadingSpinner = paginationLoadingSpinner;
        this.loadingSpinner = loadingSpinner;
        this.errorView = errorView;
        this.backButton = backButton;
        this.castButton = castButton;
        this.tooltipCancelableBackground = tooltipCancelableBackground;
        this.seriesDetailTooltip = seriesDetailTooltip;
        this.notificationView = notificationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Always inflates unattached and adds the root itself when asked; attachToParent true with a
     * null parent throws from addView.
     */
    public static FragmentSeriesDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_series_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Java evaluates the arguments left to right, so a wrong root type fails the FrameLayout cast
     * first. Among missing views, the one earliest in this list is named, for example header_image
     * before play_button.
     */
    public static FragmentSeriesDetailBinding bind(View rootView) {
        return new FragmentSeriesDetailBinding((FrameLayout) rootView,
                find(rootView, R.id.content),
                find(rootView, R.id.header_image),
                find(rootView, R.id.info_logo),
                find(rootView, R.id.info_logo_separator),
                find(rootView, R.id.info_broadcaster_logo),
                find(rootView, R.id.info_broadcaster_text),
                find(rootView, R.id.info_title),
                find(rootView, R.id.info_year),
                find(rootView, R.id.info_description),
                find(rootView, R.id.info_progress),
                find(rootView, R.id.play_button),
                find(rootView, R.id.upsell_button),
                find(rootView, R.id.track_button),
                find(rootView, R.id.share_button),
                find(rootView, R.id.episodes_title),
                find(rootView, R.id.season_selector),
                find(rootView, R.id.episodes_error_view),
                find(rootView, R.id.epoxy_recycler_view),
                find(rootView, R.id.pagination_loading_spinner),
                find(rootView, R.id.loading_spinner),
                find(rootView, R.id.error_view),
                find(rootView, R.id.back_button),
                find(rootView, R.id.cast_button),
                find(rootView, R.id.tooltip_cancelable_background),
                find(rootView, R.id.series_detail_tooltip),
                find(rootView, R.id.notification_view)
        );
    }

    /**
     * Looks up a view below the root and returns it as the caller's target type. T is inferred
     * from the constructor parameter, so a view of the wrong class fails with ClassCastException
     * in bind, not here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        // A null result means the layout lacks that ID; the message carries the full resource name
        // from getResourceName, in the package:id/name form.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
