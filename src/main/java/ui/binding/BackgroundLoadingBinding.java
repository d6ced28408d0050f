/*
 * Gives typed access to two child views under a ConstraintLayout root, found once by bind and then
 * kept in final fields. bind looks the ids up in a fixed order and stops at the first one that is
 * not found. It turns that id into a resource name for the exception. The root is cast only after
 * both lookups succeed.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.GenericLoadingView;
import nl.norvovo.tv.presentation.ui.main.view.BackgroundView;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BackgroundLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final BackgroundView backgroundView;

    public final GenericLoadingView loadingView;

    private BackgroundLoadingBinding(ConstraintLayout rootView,
            BackgroundView backgroundView, GenericLoadingView loadingView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.loadingView = loadingView;
    }

    public static BackgroundLoadingBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path,
        // with id still set to the view that was not found.
        missingId: {
            id = IdIds.backgroundView;
            BackgroundView backgroundView = (BackgroundView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = IdIds.loadingView;
            GenericLoadingView loadingView = (GenericLoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, so a missing
            // child is always reported before a wrong root type.
            return new BackgroundLoadingBinding((ConstraintLayout) rootView, backgroundView,
                    loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
