/*
 * Binds one ProgressBar in a ConstraintLayout root, either from an existing view with bind or from
 * its own layout with inflate. inflate creates the root, adds it to parent when asked, and passes
 * it to bind, which throws a NullPointerException naming the id if the bar is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    private ProgressBinding(ConstraintLayout rootView,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProgressBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        missingId: {
            // The progressBar field is read from the loadingProgressBar id, so the layout must use
            // that id.
            id = IdIds.loadingProgressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ProgressBinding((ConstraintLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself. Attaching is left to the
        // addView call below.
        View root = inflater.inflate(LayoutIds.progress, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
