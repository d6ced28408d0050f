/*
 * Binds the image progress tag layout, whose root is a ConstraintLayout, to an ImageView, a
 * ProgressBar, a TagView and title and subtitle text views. inflate builds the view without
 * attaching it, adds it to parent only on request and binds the new root. bind looks the five
 * children up in order and throws naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageProgressTagBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView image;

    public final ProgressBar progress;

    public final TagView tag;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Returns the ConstraintLayout that bind received, typed narrowly.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private ImageProgressTagBinding(ConstraintLayout rootLayout, ImageView image,
            ProgressBar progress, TagView tag, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.progress = progress;
        this.tag = tag;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ImageProgressTagBinding bind(View rootView) {
        // Each id is stored before its lookup so the exception below can name the one that was
        // absent. For example, it names tag when image and progress exist but no TagView does.
        int id = IdIds.item_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = IdIds.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = IdIds.tag;
                TagView tag = (TagView) ViewBindings.findChildViewById(rootView, id);
                if (tag != null) {
                    id = IdIds.title_text;
                    AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = IdIds.subtitle_text;
                        AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // Casting rootView requires the layout's root to be a
                            // ConstraintLayout; another root type fails with ClassCastException.
                            return new ImageProgressTagBinding((ConstraintLayout) rootView, image, progress, tag, titleText, subtitleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ImageProgressTagBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout parameters only; attachToParent decides whether the view is
        // added, and bind always gets the inflated root.
        View root = layoutInflater.inflate(LayoutIds.image_progress_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
