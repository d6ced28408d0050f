/*
 * View binding for an image tile: bind finds a thumbnail image, a badge image and a title text
 * under the root and keeps them in final fields. inflate rejects a null parent, inflates the
 * layout into it and binds against that parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.IdIds;
import app.res.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for image tile. */
public final class ImageTileBinding implements ViewBinding {
    /** Root view */
    private final View rootView;

    /** Thumbnail image */
    public final ImageView thumbnailImage;

    /** Badge image */
    public final ImageView badgeImage;

    /** Title text */
    public final TextView titleText;

    private ImageTileBinding(View rootView, ImageView thumbnailImage, ImageView badgeImage, TextView titleText) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
    }

    /** Binds views. */
    public static ImageTileBinding bind(View rootView) {
        // Set before each lookup so the throw below can name the view that was not found.
        int id;

        // Lookups run in the order thumbnail, badge, title; the first null breaks out and skips
        // the rest.
        missingId: {
            id = IdIds.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) { break missingId; }

            id = IdIds.badge_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) { break missingId; }

            id = IdIds.tile_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            return new ImageTileBinding(rootView, thumbnailImage, badgeImage, titleText);
        }

        // Reached only through break; getResourceName turns the stored ID into the name shown in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Inflates and binds views. */
    public static ImageTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        int resource = StringIds.image_tile;
        inflater.inflate(resource, parent);
        // parent now contains the inflated views and serves as the binding's root.
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
