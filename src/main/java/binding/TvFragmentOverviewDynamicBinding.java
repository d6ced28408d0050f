/*
 * Turns the tv_fragment_overview_dynamic layout into a binding: inflate builds the tree and hands
 * its root to bind, which looks up the notification view and keeps it with the FrameLayout root,
 * or throws naming the missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_overview_dynamic: the notification over the overview.
 */
public final class TvFragmentOverviewDynamicBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TvNotificationView notificationView;

    private TvFragmentOverviewDynamicBinding(FrameLayout rootView, TvNotificationView notificationView) {
        this.rootView = rootView;
        this.notificationView = notificationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentOverviewDynamicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentOverviewDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, and
        // parent still supplies layout params; attaching is then done by hand.
        View root = inflater.inflate(R.layout.tv_fragment_overview_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentOverviewDynamicBinding bind(View rootView) {
        int id;
        missingId: {
            // id lives outside the labelled block so that, after a break, the exception names the
            // view that was not found.
            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new TvFragmentOverviewDynamicBinding((FrameLayout) rootView, notificationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
