/*
 * Binds a FrameLayout-rooted layout holding two TvTooltipView children and a TvNotificationView.
 * inflate creates the root as a separate view, adds it to parent only on request, and hands it to
 * bind. bind looks the three children up in a fixed order and throws NullPointerException naming
 * the first one missing. Only after all three are found is the root cast to FrameLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView;

/**
 * Binding for fragment_home_dynamic (the TV home): the profiles and watchlist tooltips and the notification.
 */
public final class TvFragmentHomeDynamicBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TvTooltipView profilesTooltipView;

    public final TvTooltipView watchlistTooltipView;

    public final TvNotificationView notificationView;

    private TvFragmentHomeDynamicBinding(FrameLayout rootView, TvTooltipView profilesTooltipView, TvTooltipView watchlistTooltipView, TvNotificationView notificationView) {
        this.rootView = rootView;
        this.profilesTooltipView = profilesTooltipView;
        this.watchlistTooltipView = watchlistTooltipView;
        this.notificationView = notificationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentHomeDynamicBinding inflate(LayoutInflater inflater) {
        // Passing a null parent with no attach returns a detached root for the caller to place,
        // and no parent layout params are generated for it.
        return inflate(inflater, null, false);
    }

    public static TvFragmentHomeDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and calling addView afterwards keeps root as the
        // returned view. attachToParent true with a null parent fails in addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_home_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentHomeDynamicBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the failed one. For example, if
        // only the watchlist tooltip is absent, the message names R.id.watchlist_tooltip_view.
        missingId: {
            id = R.id.profiles_tooltip_view;
            TvTooltipView profilesTooltipView = ViewBindings.findChildViewById(rootView, id);
            if (profilesTooltipView == null) {
                break missingId;
            }

            id = R.id.watchlist_tooltip_view;
            TvTooltipView watchlistTooltipView = ViewBindings.findChildViewById(rootView, id);
            if (watchlistTooltipView == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, not the
            // missing-view error, because the cast runs after every lookup succeeds.
            return new TvFragmentHomeDynamicBinding((FrameLayout) rootView, profilesTooltipView, watchlistTooltipView, notificationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
