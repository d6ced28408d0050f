/*
 * Gives typed access to the notifications layout's children so callers need no repeated lookups.
 * inflate builds the view tree and passes its root to bind. bind looks up seven children in a
 * fixed order and wraps the empty-state child in its own binding class. It then either returns a
 * finished instance or throws a NullPointerException naming the first id it could not find. All
 * references are set once in the constructor and never change.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_notifications: the back and cast buttons, title, "mark all as read", the
 * list, the error view and the empty state of the mobile NotificationsFragment.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
     * callers need no cast.
     */
    private final LinearLayout rootView;

    public final ImageView backButton;

    public final TextView title;

    public final CastButton castButton;

    public final TextView markAllAsRead;

    public final EpoxyRecyclerView epoxyRecyclerView;

    public final NotificationView errorView;

    /**
     * A nested binding rather than a view: bind passes the found empty_state view to
     * NotificationsEmptyStateBinding.bind, so the included layout gets its own typed wrapper.
     */
    public final NotificationsEmptyStateBinding emptyState;

    private FragmentNotificationsBinding(LinearLayout rootView, ImageView backButton, TextView title, CastButton castButton,
            TextView markAllAsRead, EpoxyRecyclerView epoxyRecyclerView, NotificationView errorView,
            NotificationsEmptyStateBinding emptyState) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.title = title;
        this.castButton = castButton;
        this.markAllAsRead = markAllAsRead;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.errorView = errorView;
        this.emptyState = emptyState;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root itself for bind,
     * while a non-null parent still supplies layout params. When attachToParent is true the root
     * is added by hand, which needs a non-null parent.
     */
    public static FragmentNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationsBinding bind(View rootView) {
        // Holds the id being looked up, so once a lookup fails and control breaks out of the
        // labeled block it still names the missing view.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.cast_button;
            CastButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }
            id = R.id.mark_all_as_read;
            TextView markAllAsRead = ViewBindings.findChildViewById(rootView, id);
            if (markAllAsRead == null) {
                break missingId;
            }
            id = R.id.epoxy_recycler_view;
            EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (epoxyRecyclerView == null) {
                break missingId;
            }
            id = R.id.error_view;
            NotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = R.id.empty_state;
            View emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded; the cast assumes the layout root is a
            // LinearLayout and throws ClassCastException otherwise.
            return new FragmentNotificationsBinding((LinearLayout) rootView, backButton, title, castButton, markAllAsRead,
                    epoxyRecyclerView, errorView, NotificationsEmptyStateBinding.bind(emptyState));
        }
        // For example, if title is absent, id still holds R.id.title and the message ends in that
        // view's full resource name, of the form package:id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
