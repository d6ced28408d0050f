/*
 * View binding for the empty/notification layout: bind checks four required children (an
 * EmptyView, two ProgressBars and a TvNotificationView) and keeps them with the root cast to
 * ConstraintLayout. The class has no inflate method; bind works on a root that is already
 * inflated. A missing child stops binding with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.EmptyView;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

import app.res.IdIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for empty notification. */
public final class EmptyNotificationBinding implements ViewBinding {
    /** Root layout */
    private final ConstraintLayout rootLayout;

    /** Empty view */
    public final EmptyView emptyView;

    /** Loading bar */
    public final ProgressBar loadingBar;

    /** Notification view */
    public final TvNotificationView notificationView;

    /** Secondary loading bar */
    public final ProgressBar secondaryLoadingBar;

    private EmptyNotificationBinding(
        ConstraintLayout rootLayout,
        EmptyView emptyView,
        ProgressBar loadingBar,
        TvNotificationView notificationView,
        ProgressBar secondaryLoadingBar
    ) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.loadingBar = loadingBar;
        this.notificationView = notificationView;
        this.secondaryLoadingBar = secondaryLoadingBar;
    }

    /** Binds views. */
    public static EmptyNotificationBinding bind(View rootView) {
        // Holds the ID of the lookup in progress so the final throw can name the view that was not
        // found.
        int id;

        missingId: {
            id = IdIds.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) { break missingId; }

            id = IdIds.progress_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) { break missingId; }

            id = IdIds.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) { break missingId; }

            id = IdIds.secondary_progress_bar;
            ProgressBar secondaryLoadingBar = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLoadingBar == null) { break missingId; }

            // The root is cast to ConstraintLayout, so bind throws ClassCastException for a root
            // of another type, even when all children are present.
            return new EmptyNotificationBinding(
                (ConstraintLayout) rootView,
                emptyView,
                loadingBar,
                notificationView,
                secondaryLoadingBar
            );
        }

        // Reached only by break with id left at the failed lookup; for example, a missing
        // secondary_progress_bar is reported by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
