/*
 * Collects the tablet guide screen's views into typed fields under a FrameLayout root. inflate
 * builds the layout against the parent's layout params, adds it to the parent only when asked, and
 * hands the new root to bind. bind fetches all seven children before checking any, so one missing
 * view fails the whole bind with a single message that does not say which id was absent. The
 * upsell tooltip is not kept as its bare view but wrapped in a ViewBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;
import nl.norvovo.mobile.presentation.ui.epg.view.components.EpgTabletDayTimeSelectView;

/**
 * Binding for fragment_epg_tablet: the tablet guide's day and time select above its day pages, the
 * loading spinner, the notification, the upsell tooltip with the background that dismisses it, and
 * the cast button.
 */
public final class FragmentEpgTabletBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final EpgTabletDayTimeSelectView dayTimeSelect;

    public final ViewPager2 viewPager;

    public final ContentLoadingProgressBar loadingSpinner;

    public final NotificationView container;

    public final View tooltipCancelableBackground;

    /**
     * A ViewBinding whose getRoot returns the tooltip_upsell view, so callers reach that view only
     * through getRoot.
     */
    public final ViewBinding tooltipUpsell;

    public final CastButton castButton;

    private FragmentEpgTabletBinding(FrameLayout rootView, EpgTabletDayTimeSelectView dayTimeSelect, ViewPager2 viewPager,
            ContentLoadingProgressBar loadingSpinner, NotificationView container, View tooltipCancelableBackground,
            View tooltipUpsell, CastButton castButton) {
        this.rootView = rootView;
        this.dayTimeSelect = dayTimeSelect;
        this.viewPager = viewPager;
        this.loadingSpinner = loadingSpinner;
        this.container = container;
        this.tooltipCancelableBackground = tooltipCancelableBackground;
        // ViewBinding has the single method getRoot, so this lambda implements it by returning the
        // captured upsell view.
        this.tooltipUpsell = () -> tooltipUpsell;
        this.castButton = castButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentEpgTabletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater use the parent's layout
        // params while leaving the adding to the next step; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_epg_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEpgTabletBinding bind(View rootView) {
        EpgTabletDayTimeSelectView dayTimeSelect = ViewBindings.findChildViewById(rootView, R.id.day_time_select);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        ContentLoadingProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, R.id.loading_spinner);
        NotificationView container = ViewBindings.findChildViewById(rootView, R.id.container);
        View background = ViewBindings.findChildViewById(rootView, R.id.tooltip_cancelable_background);
        View upsell = ViewBindings.findChildViewById(rootView, R.id.tooltip_upsell);
        CastButton castButton = ViewBindings.findChildViewById(rootView, R.id.cast_button);
        if (dayTimeSelect == null || viewPager == null || loadingSpinner == null || container == null || background == null
                || upsell == null || castButton == null) {
            throw new NullPointerException("Missing required view in fragment_epg_tablet");
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here, after all views were found.
        return new FragmentEpgTabletBinding((FrameLayout) rootView, dayTimeSelect, viewPager, loadingSpinner, container,
                background, upsell, castButton);
    }
}
