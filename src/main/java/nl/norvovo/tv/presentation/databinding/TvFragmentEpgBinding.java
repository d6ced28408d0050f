/*
 * Gives typed access to the five required views of tv_fragment_epg, under a ConstraintLayout root,
 * through one bind routine that both inflate overloads end in. The fields are filled only after
 * every view is found. A missing view ends the call with a NullPointerException carrying its
 * resource name, and no binding is returned.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.epg.view.CenterFocusRecyclerView;
import nl.norvovo.tv.presentation.ui.epg.view.FocusHorizontalViewPager;
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView;

/**
 * Binding for tv_fragment_epg: the day tabs, the channel pages, the loading indicator, the notification and the tooltip.
 */
public final class TvFragmentEpgBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Declared with the custom view types, so the layout must use CenterFocusRecyclerView and
     * FocusHorizontalViewPager at these ids. The generic lookup takes its type from the assignment
     * in bind, so a different class there fails with a ClassCastException.
     */
    public final CenterFocusRecyclerView recyclerView;

    public final FocusHorizontalViewPager epgChannelsViewPager;

    public final ProgressBar loadingIndicator;

    public final TvNotificationView notificationView;

    public final TvTooltipView tooltipView;

    private TvFragmentEpgBinding(ConstraintLayout rootView, CenterFocusRecyclerView recyclerView, FocusHorizontalViewPager epgChannelsViewPager, ProgressBar loadingIndicator, TvNotificationView notificationView, TvTooltipView tooltipView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.epgChannelsViewPager = epgChannelsViewPager;
        this.loadingIndicator = loadingIndicator;
        this.notificationView = notificationView;
        this.tooltipView = tooltipView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TvFragmentEpgBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static TvFragmentEpgBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached and adding afterwards means bind always receives the layout's
        // ConstraintLayout root; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.tv_fragment_epg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentEpgBinding bind(View rootView) {
        int id;
        // Labeled block: each failed lookup breaks to the error path below, with id naming the
        // view that was not found, and the lookups after it are skipped.
        missingId: {
            id = R.id.recycler_view;
            CenterFocusRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.epg_channels_view_pager;
            FocusHorizontalViewPager epgChannelsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (epgChannelsViewPager == null) {
                break missingId;
            }

            id = R.id.loading_indicator;
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = R.id.tooltip_view;
            TvTooltipView tooltipView = ViewBindings.findChildViewById(rootView, id);
            if (tooltipView == null) {
                break missingId;
            }

            return new TvFragmentEpgBinding((ConstraintLayout) rootView, recyclerView, epgChannelsViewPager, loadingIndicator, notificationView, tooltipView);
        }
        // Example: if recycler_view and epg_channels_view_pager are found but loading_indicator is
        // not, the break leaves id at R.id.loading_indicator and the message ends with that view's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
