/*
 * Wraps the profile layout, giving typed, non-null access to its notification view and its list.
 * inflate builds the tree and passes its root to bind. bind checks the two ids in order and either
 * returns the binding or throws naming the first id it could not find.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_profile: the settings list and the notification.
 */
public final class TvFragmentProfileBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TvNotificationView notificationView;

    /**
     * Typed as FocusBlockingRecyclerView, so the view under recycler_view must be that class. A
     * plain list widget there would throw ClassCastException inside bind.
     */
    public final FocusBlockingRecyclerView recyclerView;

    private TvFragmentProfileBinding(FrameLayout rootView, TvNotificationView notificationView, FocusBlockingRecyclerView recyclerView) {
        this.rootView = rootView;
        this.notificationView = notificationView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that bind receives the layout root. It adds the root to parent
     * afterwards only if attachToParent is true, which then requires a non-null parent.
     */
    public static TvFragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks notification_view first, then recycler_view. When both are absent, the error names
     * notification_view, because the first null breaks out before the second search.
     */
    public static TvFragmentProfileBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            FocusBlockingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new TvFragmentProfileBinding((FrameLayout) rootView, notificationView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
