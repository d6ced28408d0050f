package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.LayoutIds;
import n3.a_2;
import n3.b_2;

/**
 * Binding for header_text. It holds only the required text view, and the parent passed to inflate
 * acts as the root.
 */
public final class HeaderTextBinding implements a_2 {
    private final View rootView;

    public final AppCompatTextView text;

    private HeaderTextBinding(View rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    public static HeaderTextBinding bind(View rootView) {
        int id = IdIds.header_text;
        AppCompatTextView text = (AppCompatTextView) b_2.a(rootView, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new HeaderTextBinding(rootView, text);
    }

    public static HeaderTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A null parent is rejected up front. Inflating and attaching to parent lets bind search
        // parent directly.
        if (parent != null) {
            layoutInflater.inflate(LayoutIds.header_text, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
