/*
 * View binding for nicam_rating_view, whose root is the ImageView itself. The inflate methods
 * build the view and then hand it to bind.
 */
package zs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for nicam_rating_view: one rating icon of PlayerNicamRatingView; the image is the root.
 */
public final class NicamRatingViewBinding implements ViewBinding {
    private final ImageView rootView;

    private NicamRatingViewBinding(ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static NicamRatingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NicamRatingViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view; attachToParent adds it by hand, so the root stays
        // the returned view.
        View root = inflater.inflate(R.layout.nicam_rating_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NicamRatingViewBinding bind(View rootView) {
        // The cast requires the given view to be an ImageView.
        return new NicamRatingViewBinding((ImageView) rootView);
    }
}
