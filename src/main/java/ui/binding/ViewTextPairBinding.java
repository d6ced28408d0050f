/*
 * Binds the view text pair layout, rooted in a ConstraintLayout, to a plain separator view and
 * title and subtitle text views. bind checks the three children in that order and throws naming
 * the first missing id. inflate creates the view detached, adds it to parent when asked and binds
 * the new root.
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

public final class ViewTextPairBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final View separator;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private ViewTextPairBinding(ConstraintLayout rootLayout, View separator,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ViewTextPairBinding bind(View rootView) {
        int id = IdIds.separator;
        // The separator stays a plain View, so this lookup has no cast that could fail.
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
            id = IdIds.title_text;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = IdIds.subtitle_text;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // The root cast fails with ClassCastException when the layout's root is not a
                    // ConstraintLayout.
                    return new ViewTextPairBinding((ConstraintLayout) rootView, separator,
                            titleText, subtitleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ViewTextPairBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // parent gives layout parameters only; the view is added to it only when attachToParent is
        // true.
        View root = layoutInflater.inflate(LayoutIds.view_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
