/*
 * Wraps the title, subtitle, image and caption views of the texts and image layout. bind looks
 * them up in that order under ids prefixed texts_ and throws naming the first one missing. inflate
 * attaches the layout to a non-null parent and binds the parent, which then serves as the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextsAndImageBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatTextView captionText;

    public final ImageView image;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Parameter order follows the lookup order in bind, which differs from the field declaration
     * order.
     */
    private TextsAndImageBinding(View rootView, AppCompatTextView titleText,
            AppCompatTextView subtitleText, ImageView image, AppCompatTextView captionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.image = image;
        this.captionText = captionText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TextsAndImageBinding bind(View rootView) {
        // id is reassigned before each lookup; if the image is absent, id stays at texts_image and
        // the exception message names it.
        int id = IdIds.texts_title;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = IdIds.texts_subtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = IdIds.texts_image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = IdIds.texts_caption;
                    AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        return new TextsAndImageBinding(rootView, titleText, subtitleText, image, captionText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TextsAndImageBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // A null parent throws before inflation; otherwise the views are attached to parent
            // and bound there.
            layoutInflater.inflate(LayoutIds.texts_and_image, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
