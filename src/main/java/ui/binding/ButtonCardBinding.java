/*
 * Holds typed references to the five child views of the button card layout so callers can reach
 * them without repeated lookups. Either inflate adds the layout into a non-null parent and then
 * calls bind on that parent, or bind is called directly on a view that already contains the
 * children. The resulting instance keeps the view it was bound against as its root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding implements ViewBinding {
    /**
     * The view that bind searched, returned by getRoot. After inflate it is the parent that was
     * passed in, not a view created by the inflater.
     */
    private final View rootView;

    public final ImageView image;

    public final AppCompatButton button;

    public final ConstraintLayout container;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    private ButtonCardBinding(View view, ImageView imageView, AppCompatButton appCompatButton, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.rootView = view;
        this.image = imageView;
        this.button = appCompatButton;
        this.container = constraintLayout;
        this.iconImage = appCompatImageView;
        this.titleText = appCompatTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up the views in a fixed order and returns only when all five are found. id always
     * holds the id currently being looked up, so when a lookup yields null the chain falls through
     * with that id. For example, if the image and button resolve but the container does not, id is
     * button_card_container and the exception names that resource.
     */
    public static ButtonCardBinding bind(View view) {
        int id = IdIds.button_card_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = IdIds.button_card_button;
            AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (appCompatButton != null) {
                id = IdIds.button_card_container;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = IdIds.button_card_icon;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (appCompatImageView != null) {
                        id = IdIds.button_card_title;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView != null) {
                            return new ButtonCardBinding(view, imageView, appCompatButton, constraintLayout, appCompatImageView, appCompatTextView);
                        }
                    }
                }
            }
        }
        // Reached only on a failed lookup. It reports the first missing view by its resource name
        // instead of returning a partly bound object.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The two-argument inflate attaches the inflated content to viewGroup, so the binding is made
     * against the parent and its getRoot returns that parent. A null parent is rejected with a
     * NullPointerException whose message is parent.
     */
    public static ButtonCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.button_card, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
