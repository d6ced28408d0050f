/*
 * Wraps one ImageView that is the whole inflated layout. There are no children to look up, so bind
 * only null-checks and casts the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import app.R;

/** Binding of nicam_rating_icon: one rating icon, the layout's root. */
public final class NicamRatingIconBinding implements ViewBinding {
    private final ImageView rootView;

    private NicamRatingIconBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static NicamRatingIconBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not an ImageView throws ClassCastException here.
        return new NicamRatingIconBinding((ImageView) view);
    }

    public static NicamRatingIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. With attachToParent true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.nicam_rating_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
