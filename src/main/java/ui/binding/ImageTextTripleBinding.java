/*
 * Wraps the image, title and subtitle views of the image text triple layout. bind looks up the
 * three children in that order and throws naming the first missing id. inflate attaches the layout
 * to a non-null parent and binds the parent, which becomes the root.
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

public final class ImageTextTripleBinding implements ViewBinding {
    private final View rootView;

    public final ImageView image;

    public final AppCompatTextView subtitle;

    public final AppCompatTextView title;

    private ImageTextTripleBinding(View rootView, ImageView image, AppCompatTextView title,
            AppCompatTextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ImageTextTripleBinding bind(View rootView) {
        // id always holds the id being looked up, so a missing subtitle, for example, leaves it at
        // IdIds.subtitle for the exception message.
        int id = IdIds.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = IdIds.title;
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = IdIds.subtitle;
                AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitle != null) {
                    return new ImageTextTripleBinding(rootView, image, title, subtitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ImageTextTripleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A null parent throws before inflation; otherwise the layout's views are added to parent
        // and getRoot later returns parent.
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.image_text_triple, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
