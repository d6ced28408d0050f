/*
 * Binds an icon and two text views of the image_text layout into a parent view. inflate attaches
 * the layout to a required parent, then bind finds image, image_title and image_subtitle and
 * passes them to the constructor in that order.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatImageView actionIcon;

    /**
     * Set from the third constructor argument, which bind fills with the view at image_subtitle.
     */
    public final AppCompatTextView actionTitleBold;

    /**
     * Set from the second constructor argument, the view at image_title; the field declaration
     * order differs from the constructor's assignment order.
     */
    public final AppCompatTextView actionTitle;

    /**
     * The two AppCompatTextView parameters share a type, so only the argument order in bind
     * decides which view becomes actionTitle and which becomes actionTitleBold.
     */
    private ImageTextBinding(View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = view;
        this.actionIcon = appCompatImageView;
        this.actionTitle = appCompatTextView;
        this.actionTitleBold = appCompatTextView2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Fails on the first absent view, naming image, image_title or image_subtitle in that order of
     * checking.
     */
    public static ImageTextBinding bind(View view) {
        int id = IdIds.image;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = IdIds.image_title;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (appCompatTextView != null) {
                id = IdIds.image_subtitle;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView2 != null) {
                    return new ImageTextBinding(view, appCompatImageView, appCompatTextView, appCompatTextView2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.image_text, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
