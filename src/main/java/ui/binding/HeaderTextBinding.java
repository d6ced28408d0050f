/*
 * Wraps the single header text view of the header text layout. bind requires that view to be
 * present, and inflate attaches the layout to a non-null parent before binding that parent.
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

public final class HeaderTextBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatTextView text;

    private HeaderTextBinding(View rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderTextBinding bind(View rootView) {
        int id = IdIds.header_text;
        AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        // With only one lookup there is no chain to fall through, so the missing-view exception is
        // thrown right here, naming header_text.
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new HeaderTextBinding(rootView, text);
    }

    public static HeaderTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // The binding's root is parent itself, since the views are attached to it.
            layoutInflater.inflate(LayoutIds.header_text, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
