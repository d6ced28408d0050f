/*
 * View binding that looks up the same four IDs as EmptyNotificationBinding (empty_view,
 * progress_bar, notification_view, secondary_progress_bar) in the same order and stores them with
 * the root as a ConstraintLayout. There is no inflate here, so bind is applied to a root that is
 * already inflated. If any child is absent, binding fails with a NullPointerException naming that
 * resource.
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

/** View binding for empty progress. */
public final class EmptyProgressBinding implements ViewBinding {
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

    private EmptyProgressBinding(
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
    public static EmptyProgressBinding bind(View rootView) {
        // Updated before each lookup so that, after a break, it identifies the child that was
        // missing.
        int id;

        // A null lookup breaks out of this block, and the later lookups and the constructor are
        // skipped.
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

            // Casting rootView to ConstraintLayout means a root of any other type throws
            // ClassCastException after all four lookups succeed.
            return new EmptyProgressBinding(
                (ConstraintLayout) rootView,
                emptyView,
                loadingBar,
                notificationView,
                secondaryLoadingBar
            );
        }

        // Only reached through break; getResourceName converts the saved ID into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
