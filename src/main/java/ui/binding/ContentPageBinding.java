/*
 * Binds ten views of a ConstraintLayout page layout, mixing text, buttons, images, a frame and a
 * TvNotificationView, into final public fields. bind checks the ids one after another and builds
 * the binding only if every one is present. Otherwise it throws a NullPointerException whose
 * message carries the resource name of the first id that failed. There is no inflate method, so
 * the caller must already hold an inflated root view.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentPageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView titleText;

    public final FrameLayout contentFrame;

    public final AppCompatButton primaryButton;

    public final AppCompatTextView subtitleText;

    public final AppCompatButton secondaryButton;

    public final ImageView logoImage;

    public final TvNotificationView notificationView;

    public final ImageView badgeImage;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView footerText;

    /**
     * Arguments are stored exactly as bind passes them, and bind has already made sure none is
     * null.
     */
    private ContentPageBinding(ConstraintLayout rootView, AppCompatTextView titleText,
            FrameLayout contentFrame, AppCompatButton primaryButton,
            AppCompatTextView subtitleText, AppCompatButton secondaryButton,
            ImageView logoImage, TvNotificationView notificationView,
            ImageView badgeImage, AppCompatTextView descriptionText,
            AppCompatTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.primaryButton = primaryButton;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
        this.logoImage = logoImage;
        this.notificationView = notificationView;
        this.badgeImage = badgeImage;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContentPageBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // A break from any lookup below leaves this block and skips the constructor, so no
        // partially filled binding is ever returned.
        missingId: {
            // The order of these lookups decides which id is reported. For example, if both
            // titleText and footerText are missing, only titleText is named, because the first
            // break ends the search.
            id = IdIds.titleText;
            // Each cast assumes the view under that id has the declared type. A view of another
            // class throws ClassCastException instead of the missing-view error.
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdIds.contentFrame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = IdIds.primaryButton;
            AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = IdIds.subtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdIds.secondaryButton;
            AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // logoImage and badgeImage are both plain ImageView, so each one is told apart only by
            // its id.
            id = IdIds.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = IdIds.notificationView;
            TvNotificationView notificationView = (TvNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = IdIds.badgeImage;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = IdIds.descriptionText;
            AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = IdIds.footerText;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The unchecked cast requires the bound root itself to be a ConstraintLayout, which
            // getRoot then returns.
            return new ContentPageBinding((ConstraintLayout) rootView, titleText, contentFrame,
                    primaryButton, subtitleText, secondaryButton, logoImage, notificationView,
                    badgeImage, descriptionText, footerText);
        }
        // Example: if titleText, contentFrame and primaryButton are found but subtitleText is not,
        // id still holds IdIds.subtitleText here. The message becomes "Missing required view with
        // ID: " followed by that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
