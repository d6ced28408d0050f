/*
 * Binds the fragment_epg layout. inflate creates the tree and bind finds the time tabs, the cast
 * button, two tooltip views and their background by id. It creates the binding only when all five
 * were found. The two tooltips are not stored as views: each is wrapped in a ViewBinding whose
 * getRoot gives back the found view, while every other child is stored directly.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.epg.view.components.EpgTimeTabView;

/**
 * Binding for fragment_epg: the guide's time tabs above its pages' navigation host, the two
 * tooltips with the background that dismisses them, and the cast button.
 */
public final class FragmentEpgBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final EpgTimeTabView timeTabSelector;

    public final CastButton chromecastFab;

    /**
     * Reached through tooltipUpsell.getRoot(), which returns the view found under the
     * tooltip_upsell id.
     */
    public final ViewBinding tooltipUpsell;

    public final ViewBinding tooltipVodReplace;

    public final View tooltipCancelableBackground;

    private FragmentEpgBinding(FrameLayout rootView, EpgTimeTabView timeTabSelector, CastButton chromecastFab,
            View tooltipUpsell, View tooltipVodReplace, View tooltipCancelableBackground) {
        this.rootView = rootView;
        this.timeTabSelector = timeTabSelector;
        this.chromecastFab = chromecastFab;
        // ViewBinding has the single method getRoot, so each lambda is a binding that always
        // returns the view captured at bind time.
        this.tooltipUpsell = () -> tooltipUpsell;
        this.tooltipVodReplace = () -> tooltipVodReplace;
        this.tooltipCancelableBackground = tooltipCancelableBackground;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentEpgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_epg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up all five ids first and checks them together, so one missing view throws without
     * saying which one it was.
     */
    public static FragmentEpgBinding bind(View rootView) {
        EpgTimeTabView tabs = ViewBindings.findChildViewById(rootView, R.id.time_tab_selector);
        CastButton cast = ViewBindings.findChildViewById(rootView, R.id.chromecast_fab);
        View upsell = ViewBindings.findChildViewById(rootView, R.id.tooltip_upsell);
        View vodReplace = ViewBindings.findChildViewById(rootView, R.id.tooltip_vod_replace);
        View background = ViewBindings.findChildViewById(rootView, R.id.tooltip_cancelable_background);
        if (tabs == null || cast == null || upsell == null || vodReplace == null || background == null) {
            throw new NullPointerException("Missing required view in fragment_epg");
        }
        // The root must be a FrameLayout for this cast to succeed.
        return new FragmentEpgBinding((FrameLayout) rootView, tabs, cast, upsell, vodReplace, background);
    }
}
