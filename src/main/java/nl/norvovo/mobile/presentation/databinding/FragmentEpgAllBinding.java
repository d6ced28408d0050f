/*
 * Holds the inflated fragment_epg_all view tree and gives its five required child views as final
 * fields, so callers don't look them up again. inflate builds the tree and passes its root to
 * bind. bind finds each view by id and throws if any is absent, and only after that runs the
 * private constructor. A binding is therefore either complete or never created, and none of its
 * fields change after construction.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;
import nl.norvovo.mobile.presentation.ui.epg.view.components.EpgChannelTabLayoutView;
import nl.norvovo.mobile.presentation.ui.epg.view.components.EpgDayTabLayoutView;

/**
 * Binding for fragment_epg_all: the channel and day tabs, the pager of days, the loading spinner
 * and the notification view.
 */
public final class FragmentEpgAllBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot and kept private so callers reach it only
     * through that method.
     */
    private final FrameLayout rootView;

    public final EpgChannelTabLayoutView channelsTabView;

    public final EpgDayTabLayoutView dayTabView;

    public final ViewPager2 channelViewPager;

    public final ContentLoadingProgressBar loadingSpinner;

    public final NotificationView snackbarLayout;

    private FragmentEpgAllBinding(FrameLayout rootView, EpgChannelTabLayoutView channelsTabView,
            EpgDayTabLayoutView dayTabView, ViewPager2 channelViewPager,
            ContentLoadingProgressBar loadingSpinner, NotificationView snackbarLayout) {
        this.rootView = rootView;
        this.channelsTabView = channelsTabView;
        this.dayTabView = dayTabView;
        this.channelViewPager = channelViewPager;
        this.loadingSpinner = loadingSpinner;
        this.snackbarLayout = snackbarLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentEpgAllBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater take layout parameters from
        // parent without adding the view; the add happens below only when asked, so parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.fragment_epg_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEpgAllBinding bind(View rootView) {
        EpgChannelTabLayoutView channels = ViewBindings.findChildViewById(rootView, R.id.channels_tab_view);
        EpgDayTabLayoutView days = ViewBindings.findChildViewById(rootView, R.id.day_tab_view);
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.channel_view_pager);
        ContentLoadingProgressBar spinner = ViewBindings.findChildViewById(rootView, R.id.loading_spinner);
        NotificationView snackbar = ViewBindings.findChildViewById(rootView, R.id.snackbar_layout);
        // All five lookups run before this single check, so the message does not name the missing
        // view; any one absent id stops the whole binding.
        if (channels == null || days == null || pager == null || spinner == null || snackbar == null) {
            throw new NullPointerException("Missing required view in fragment_epg_all");
        }
        // The cast needs the layout's root to be a FrameLayout; any other root type fails here
        // with a ClassCastException.
        return new FragmentEpgAllBinding((FrameLayout) rootView, channels, days, pager, spinner, snackbar);
    }
}
