/*
 * Turns the notification layout, inflated into a parent view, into a binding holding the message
 * text and the action button; bind finds them by id, message first, and throws with the resource
 * name of the first one missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for notification: the message and action of the mobile NotificationView.
 */
public final class NotificationBinding implements ViewBinding {
    private final View rootView;

    public final TextView message;

    public final Button notificationAction;

    private NotificationBinding(View rootView, TextView message, Button notificationAction) {
        this.rootView = rootView;
        this.message = message;
        this.notificationAction = notificationAction;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static NotificationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout's views are attached into parent, so a null parent is refused up front.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a parent and no attach flag adds the views to parent, and that parent is
        // then the root that is searched and returned.
        inflater.inflate(R.layout.notification, parent);
        return bind(parent);
    }

    public static NotificationBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.notification_action;
            // findChildViewById returns null when no view has the id; a view that has the id but
            // is not a Button fails this assignment with ClassCastException.
            Button notificationAction = ViewBindings.findChildViewById(rootView, id);
            if (notificationAction == null) {
                break missingId;
            }

            return new NotificationBinding(rootView, message, notificationAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
