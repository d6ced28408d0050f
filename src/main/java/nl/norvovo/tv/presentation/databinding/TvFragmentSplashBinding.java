/*
 * Binds the splash layout's icon and notification view under a FrameLayout root. inflate creates
 * the tree and passes it to bind. bind requires both ids, throws naming the first absent one, and
 * otherwise builds the binding.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_splash: the splash icon and the notification that shows start-up errors.
 */
public final class TvFragmentSplashBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView iconView;

    public final TvNotificationView notificationView;

    private TvFragmentSplashBinding(FrameLayout rootView, ImageView iconView,
            TvNotificationView notificationView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.notificationView = notificationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate here, so every caller supplies parent and attachToParent. parent may be
     * null only when attachToParent is false, since addView is called on it otherwise. Inflation
     * itself never attaches, so bind receives the layout root.
     */
    public static TvFragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up icon_view, then notification_view. If icon_view is absent, the break fires before
     * notification_view is searched and the error names icon_view.
     */
    public static TvFragmentSplashBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            return new TvFragmentSplashBinding((FrameLayout) rootView, iconView, notificationView);
        }
        // Reached only through break. It resolves the failing id to a resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
