/*
 * Wraps one TvNotificationView under a ConstraintLayout root. It can be built from an existing
 * view with bind or from a fresh layout with inflate. inflate always produces a new root and may
 * add it to a parent; bind then confirms the child exists or throws naming its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TvNotificationView notificationView;

    private NotificationViewBinding(ConstraintLayout rootView,
            TvNotificationView notificationView) {
        this.rootView = rootView;
        this.notificationView = notificationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NotificationViewBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // The single lookup means any break here reports the notificationView id.
        missingId: {
            id = IdIds.notificationView;
            TvNotificationView notificationView = (TvNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new NotificationViewBinding((ConstraintLayout) rootView, notificationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static NotificationViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the returned view the layout root. The explicit
        // addView below is what attaches it when requested.
        View root = inflater.inflate(LayoutIds.notificationView, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
