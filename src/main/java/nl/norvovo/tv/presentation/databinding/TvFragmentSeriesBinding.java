/*
 * Binds the series layout: two spinners, a notification view and an empty-state text, under a
 * FrameLayout root. inflate makes the tree and calls bind with its root. bind checks the four ids
 * in order and throws on the first absent one, so any returned binding has all four views.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_series: the loading spinners, the notification and the empty view.
 */
public final class TvFragmentSeriesBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * The two ProgressBar fields share a type and are told apart only by their ids,
     * loading_spinner and pagination_loading_spinner. Swapping the ids in the layout would swap
     * the fields without any error.
     */
    public final ProgressBar loadingSpinner;

    public final ProgressBar paginationLoadingSpinner;

    public final TvNotificationView notificationView;

    public final TextView emptyView;

    private TvFragmentSeriesBinding(FrameLayout rootView, ProgressBar loadingSpinner, ProgressBar paginationLoadingSpinner, TvNotificationView notificationView, TextView emptyView) {
        this.rootView = rootView;
        this.loadingSpinner = loadingSpinner;
        this.paginationLoadingSpinner = paginationLoadingSpinner;
        this.notificationView = notificationView;
        this.emptyView = emptyView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentSeriesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind gets the layout root, then adds it to parent when
     * attachToParent is true. In that case a null parent throws NullPointerException.
     */
    public static TvFragmentSeriesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_series, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the descendants of rootView in order. id holds the current target, so if
     * pagination_loading_spinner is absent, loading_spinner is found first and the message names
     * pagination_loading_spinner.
     */
    public static TvFragmentSeriesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.pagination_loading_spinner;
            ProgressBar paginationLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (paginationLoadingSpinner == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            return new TvFragmentSeriesBinding((FrameLayout) rootView, loadingSpinner, paginationLoadingSpinner, notificationView, emptyView);
        }
        // Only reached by break. It maps the failing id to its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
