/*
 * Wraps tv_fragment_link in a binding with a FrameLayout root and five required views: two
 * buttons, the notification view, an image and a text. Construction always goes through bind,
 * called alone or after inflate. bind either yields all five views or throws a
 * NullPointerException for the first one missing.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_link: the link code, the cancel button, the QR image, its description and the notification.
 */
public final class TvFragmentLinkBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * primaryButton and secondaryButton share the Button type, so the null check cannot tell them
     * apart; only their ids decide which field each view lands in.
     */
    public final Button primaryButton;

    public final Button secondaryButton;

    public final TvNotificationView notificationView;

    public final ImageView logoImage;

    public final TextView descriptionText;

    private TvFragmentLinkBinding(FrameLayout rootView, Button primaryButton, Button secondaryButton, TvNotificationView notificationView, ImageView logoImage, TextView descriptionText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.notificationView = notificationView;
        this.logoImage = logoImage;
        this.descriptionText = descriptionText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentLinkBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static TvFragmentLinkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Because attachToRoot is false here, the returned View is the layout root even when a
        // parent is given, which bind relies on.
        View root = inflater.inflate(R.layout.tv_fragment_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentLinkBinding bind(View rootView) {
        int id;
        // Five lookups run in order, and each sets id first so that the message below can name
        // whichever lookup broke out.
        missingId: {
            id = R.id.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // Only reached with all five views non-null; the root must be a FrameLayout for this
            // cast.
            return new TvFragmentLinkBinding((FrameLayout) rootView, primaryButton, secondaryButton, notificationView, logoImage, descriptionText);
        }
        // For example, if logo_image is absent, the first three lookups pass, id is
        // R.id.logo_image and description_text is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
