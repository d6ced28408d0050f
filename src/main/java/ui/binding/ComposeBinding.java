/*
 * Wraps a ConstraintLayout root and two Compose host views found inside it, so callers read fields
 * instead of repeating findViewById. bind is the only way to build an instance. It fails fast with
 * a NullPointerException naming the first missing id, so a half-filled binding never exists.
 */
package ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ComposeView composeView;

    public final FocusBlockingComposeView focusBlockingComposeView;

    private ComposeBinding(ConstraintLayout rootView, ComposeView composeView,
            FocusBlockingComposeView focusBlockingComposeView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.focusBlockingComposeView = focusBlockingComposeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ComposeBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // Each failed lookup breaks here with id pointing at that view. Example: if composeView is
        // found but focusBlockingComposeView is not, the message names focusBlockingComposeView.
        missingId: {
            id = IdIds.composeView;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = IdIds.focusBlockingComposeView;
            // The cast throws ClassCastException if the view under this id is a plain ComposeView
            // rather than the FocusBlockingComposeView subtype.
            FocusBlockingComposeView focusBlockingComposeView = (FocusBlockingComposeView) ViewBindings.findChildViewById(rootView, id);
            if (focusBlockingComposeView == null) {
                break missingId;
            }

            // The root cast comes last, after every child has been confirmed present.
            return new ComposeBinding((ConstraintLayout) rootView, composeView,
                    focusBlockingComposeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
