/*
 * Wraps the one text view of the item text layout. bind fails fast when that view is missing, and
 * inflate attaches the layout to a non-null parent before binding that parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatTextView text;

    private ItemTextBinding(View rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemTextBinding bind(View rootView) {
        int id = IdIds.item_text;
        AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        // A single lookup needs no nested chain, so the missing-view exception names item_text
        // directly.
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ItemTextBinding(rootView, text);
    }

    public static ItemTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // The layout's views go into parent, and parent becomes the binding's root.
            layoutInflater.inflate(LayoutIds.item_text, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
