/*
 * Binds a title text and an icon from the text_icon layout attached to a parent. bind finds
 * icon_title then icon under that parent and throws, naming whichever is missing first.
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

public final class TextIconBinding implements ViewBinding {
    private final View rootView;

    /**
     * Bound from icon_title and typed as a plain TextView, so any TextView there satisfies the
     * cast.
     */
    public final TextView titleText;

    public final ImageView icon;

    private TextIconBinding(View view, TextView textView, ImageView imageView) {
        this.rootView = view;
        this.titleText = textView;
        this.icon = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * id starts at icon_title and switches to icon only once the title is found, so a missing
     * title is reported even when the icon is also absent.
     */
    public static TextIconBinding bind(View view) {
        int id = IdIds.icon_title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = IdIds.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                return new TextIconBinding(view, textView, imageView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rejects a null parent. Otherwise the layout is attached to it and the parent is bound.
     */
    public static TextIconBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.text_icon, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
