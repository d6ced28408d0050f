/*
 * Exposes the four required views of tv_fragment_detail as public final fields on a FrameLayout
 * root. inflate builds the layout and passes its root to bind, and bind can also wrap a root
 * inflated elsewhere. Either way, a binding exists only once every lookup has found its view.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView;

/**
 * Binding for tv_fragment_detail: the spinner, the notification, the error background image and the tooltip.
 */
public final class TvFragmentDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Each view field is set once by the constructor and is non-null, since bind throws before
     * constructing when any lookup fails.
     */
    public final ProgressBar loadingSpinner;

    public final TvNotificationView notificationView;

    public final ImageView errorBackgroundImage;

    public final TvTooltipView tooltipView;

    private TvFragmentDetailBinding(FrameLayout rootView, ProgressBar loadingSpinner, TvNotificationView notificationView, ImageView errorBackgroundImage, TvTooltipView tooltipView) {
        this.rootView = rootView;
        this.loadingSpinner = loadingSpinner;
        this.notificationView = notificationView;
        this.errorBackgroundImage = errorBackgroundImage;
        this.tooltipView = tooltipView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static TvFragmentDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value the layout root, which bind needs; parent.addView
        // then attaches it when asked.
        View root = inflater.inflate(R.layout.tv_fragment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentDetailBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup, so after a break it still holds the id that came
            // back null; the order of the four lookups decides which missing view gets reported.
            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = R.id.error_background_image;
            ImageView errorBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (errorBackgroundImage == null) {
                break missingId;
            }

            id = R.id.tooltip_view;
            TvTooltipView tooltipView = ViewBindings.findChildViewById(rootView, id);
            if (tooltipView == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a FrameLayout; any other root type throws a
            // ClassCastException here.
            return new TvFragmentDetailBinding((FrameLayout) rootView, loadingSpinner, notificationView, errorBackgroundImage, tooltipView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
