/*
 * Binds fragment_splash, whose FrameLayout root holds one required NotificationView; inflate
 * builds the layout, and bind checks for that view before constructing the binding.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_splash: the error notification of SplashFragment.
 */
public final class FragmentSplashBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final NotificationView notificationView;

    private FragmentSplashBinding(FrameLayout rootView, NotificationView notificationView) {
        this.rootView = rootView;
        this.notificationView = notificationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Adds the root to parent itself when attachToParent is true, so parent may be null only when
     * it is false.
     */
    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSplashBinding bind(View rootView) {
        int id = R.id.notification_view;
        NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
        // A layout without notification_view ends bind here with its resource name, so the field
        // is never null; a root that is not a FrameLayout fails the cast on the next step.
        if (notificationView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentSplashBinding((FrameLayout) rootView, notificationView);
    }
}
