/*
 * Binds a single TvNotificationView inside a ConstraintLayout root. It can bind an existing view
 * or inflate its own layout first. inflate creates the layout, optionally adds it to a parent, and
 * then hands the new root to bind, which throws if the notification view is missing.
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

public final class NotificationOverlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TvNotificationView notificationView;

    private NotificationOverlayBinding(ConstraintLayout rootView,
            TvNotificationView notificationView) {
        this.rootView = rootView;
        this.notificationView = notificationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static NotificationOverlayBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // With only one lookup, reaching the error path always means the notificationView id was
        // not found.
        missingId: {
            id = IdIds.notificationView;
            TvNotificationView notificationView = (TvNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            return new NotificationOverlayBinding((ConstraintLayout) rootView, notificationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it directly.
     */
    public static NotificationOverlayBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root instead of parent. parent,
        // if given, still supplies the layout params.
        View root = inflater.inflate(LayoutIds.notificationOverlay, parent, false);
        if (attachToParent) {
            // Adding the view before bind means a binding failure still leaves the new root
            // attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
