/*
 * Binds the image progress text layout, rooted in a ConstraintLayout, to an ImageView, a
 * ProgressBar and two text views. bind checks the four children in order and throws naming the
 * first absent id. inflate creates the view detached, adds it to parent when asked and binds the
 * created root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageProgressTextBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView image;

    public final ProgressBar progress;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private ImageProgressTextBinding(ConstraintLayout rootLayout, ImageView image,
            ProgressBar progress, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.progress = progress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ImageProgressTextBinding bind(View rootView) {
        int id = IdIds.item_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = IdIds.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                // The view stored as titleText is found under subtitle_text, and the one stored as
                // subtitleText is found under secondary_text.
                id = IdIds.subtitle_text;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = IdIds.secondary_text;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // The ConstraintLayout cast on rootView fails with ClassCastException if
                        // the layout's root is another type, even when every child was found.
                        return new ImageProgressTextBinding((ConstraintLayout) rootView, image, progress, titleText, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ImageProgressTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false lets parent supply layout parameters without adding the
        // view; the view is added only when attachToParent is true.
        View root = layoutInflater.inflate(LayoutIds.image_progress_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
