/*
 * Binds tv_fragment_placement, a FrameLayout root holding two required ComposeView children,
 * through the shared inflate-then-bind path, which throws a NullPointerException naming any view
 * it cannot find.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;

/**
 * Binding for tv_fragment_placement: the placement compose view and the one that blocks focus over it.
 */
public final class TvFragmentPlacementBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ComposeView composeView;

    /**
     * This has the same type as composeView, so bind cannot catch the two ids being swapped in the
     * layout; only the ids keep them apart.
     */
    public final ComposeView focusBlockingComposeView;

    private TvFragmentPlacementBinding(FrameLayout rootView, ComposeView composeView, ComposeView focusBlockingComposeView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.focusBlockingComposeView = focusBlockingComposeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentPlacementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentPlacementBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that the return is the layout root handed to bind; a null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.tv_fragment_placement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentPlacementBinding bind(View rootView) {
        int id;
        missingId: {
            // Looked up before focus_blocking_compose_view, so if both are missing the error names
            // compose_view.
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.focus_blocking_compose_view;
            ComposeView focusBlockingComposeView = ViewBindings.findChildViewById(rootView, id);
            if (focusBlockingComposeView == null) {
                break missingId;
            }

            // Both views were found; the cast requires a FrameLayout root.
            return new TvFragmentPlacementBinding((FrameLayout) rootView, composeView, focusBlockingComposeView);
        }
        // id holds whichever of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
