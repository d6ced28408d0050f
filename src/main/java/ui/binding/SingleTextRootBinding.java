/*
 * Binds the single text root layout, a ConstraintLayout holding one text view found by the
 * label_text id. inflate creates the view detached, adds it to parent when asked and binds it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleTextRootBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final AppCompatTextView text;

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private SingleTextRootBinding(ConstraintLayout rootLayout, AppCompatTextView text) {
        this.rootLayout = rootLayout;
        this.text = text;
    }

    public static SingleTextRootBinding bind(View rootView) {
        int id = IdIds.label_text;
        AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        // With one lookup the missing-view exception is thrown at once, naming label_text.
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast needs the layout's root to be a ConstraintLayout; otherwise it throws
        // ClassCastException.
        return new SingleTextRootBinding((ConstraintLayout) rootView, text);
    }

    public static SingleTextRootBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // With attach false, parent only supplies layout parameters unless attachToParent adds the
        // view.
        View root = layoutInflater.inflate(LayoutIds.single_text_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
