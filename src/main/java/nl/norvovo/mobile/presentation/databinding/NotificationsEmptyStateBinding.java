/*
 * Wraps a layout whose root is itself the single `TextView`, so the binding holds no child views.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding for notifications_empty_state: the text shown when the inbox is empty. */
public final class NotificationsEmptyStateBinding implements ViewBinding {
    private final TextView rootView;

    private NotificationsEmptyStateBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static NotificationsEmptyStateBinding bind(View rootView) {
        // A null root is rejected with a named `NullPointerException` before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws `ClassCastException` if the root view is not a `TextView`.
        return new NotificationsEmptyStateBinding((TextView) rootView);
    }
}
