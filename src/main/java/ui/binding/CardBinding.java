/*
 * Holds typed references to the views of the card layout. bind looks up seven child views by id in
 * a fixed order and throws at the first one that is absent. inflate adds the layout's views under
 * a parent and then binds that parent. All fields are final and are set once in the private
 * constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
    private final View rootView;

    public final ConstraintLayout content;

    public final AppCompatTextView itemSubtitle;

    public final ImageView itemLogo;

    public final ImageView overlay;

    public final AppCompatTextView ratingText;

    public final ImageView thumbnail;

    public final AppCompatTextView itemLabel;

    /**
     * Argument names differ from the fields: image becomes itemLogo, titleText becomes itemLabel
     * and durationText becomes itemSubtitle. These match the ids card_image, card_title and
     * card_duration that bind used.
     */
    private CardBinding(View rootView, ImageView image, AppCompatTextView titleText,
            ImageView thumbnail, ConstraintLayout content, AppCompatTextView durationText,
            AppCompatTextView ratingText, ImageView overlay) {
        this.rootView = rootView;
        this.itemLogo = image;
        this.itemLabel = titleText;
        this.thumbnail = thumbnail;
        this.content = content;
        this.itemSubtitle = durationText;
        this.ratingText = ratingText;
        this.overlay = overlay;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CardBinding bind(View rootView) {
        // id is reassigned before every lookup, so after a null result it still holds the id that
        // failed and the final exception names it. A missing thumbnail, for example, leaves id at
        // card_thumbnail.
        int id = IdIds.card_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = IdIds.card_title;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = IdIds.card_thumbnail;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (thumbnail != null) {
                    id = IdIds.card_content;
                    ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        id = IdIds.card_duration;
                        AppCompatTextView durationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (durationText != null) {
                            id = IdIds.card_rating;
                            AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (ratingText != null) {
                                id = IdIds.overlay;
                                ImageView overlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (overlay != null) {
                                    return new CardBinding(rootView, image, titleText, thumbnail, content, durationText, ratingText, overlay);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CardBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // Given a non-null root, this inflate overload attaches the layout's views to parent.
            // bind then searches parent, and the binding's root is parent itself. A null parent
            // throws before anything is inflated.
            layoutInflater.inflate(LayoutIds.card, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
