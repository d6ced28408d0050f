/*
 * Binds the tv_fragment_episodes layout: a FrameLayout root with a spinner, the notification view
 * and emptyText, each of them required. inflate and bind share one lookup path, and a binding
 * results only when all three views are present.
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
 * Binding for tv_fragment_episodes: the spinner, the notification and the empty text.
 */
public final class TvFragmentEpisodesBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ProgressBar loadingSpinner;

    public final TvNotificationView notificationView;

    /**
     * Non-null after construction, like the other view fields, because bind checks each one for
     * null first.
     */
    public final TextView emptyText;

    private TvFragmentEpisodesBinding(FrameLayout rootView, ProgressBar loadingSpinner, TvNotificationView notificationView, TextView emptyText) {
        this.rootView = rootView;
        this.loadingSpinner = loadingSpinner;
        this.notificationView = notificationView;
        this.emptyText = emptyText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentEpisodesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentEpisodesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is not attached during inflation, so the inflater returns the root itself for
        // bind; attaching happens afterwards if attachToParent is true.
        View root = inflater.inflate(R.layout.tv_fragment_episodes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and a FrameLayout; the cast happens only after all
     * three lookups succeed.
     */
    public static TvFragmentEpisodesBinding bind(View rootView) {
        int id;
        missingId: {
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

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            return new TvFragmentEpisodesBinding((FrameLayout) rootView, loadingSpinner, notificationView, emptyText);
        }
        // Reached only through a break, when id holds the lookup that returned null. For example,
        // a layout without empty_text reports that id even though the first two views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
