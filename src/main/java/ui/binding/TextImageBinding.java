/*
 * Wraps a text view and an image of the text image layout. bind looks up the text first and then
 * the image, throwing with the name of the first missing id. inflate attaches the layout to a
 * non-null parent and binds that parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextImageBinding implements ViewBinding {
    private final View rootView;

    public final ImageView icon;

    public final TextView text;

    /**
     * The image argument is stored in the icon field; it is the view found under IdIds.image.
     */
    private TextImageBinding(View rootView, TextView text, ImageView image) {
        this.rootView = rootView;
        this.text = text;
        this.icon = image;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TextImageBinding bind(View rootView) {
        int id = IdIds.text;
        TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            id = IdIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                return new TextImageBinding(rootView, text, image);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static TextImageBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // The views are added to parent, so getRoot returns parent itself.
            layoutInflater.inflate(LayoutIds.text_image, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
