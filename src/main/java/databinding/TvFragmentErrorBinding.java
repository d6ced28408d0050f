/*
 * Binds a screen whose FrameLayout root holds a background view and an error view. Unlike the
 * merge-style bindings, inflate creates its own root and can optionally attach it to a parent
 * afterwards. bind finds background then error view, and casts the root to FrameLayout only after
 * both are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.GenericErrorView;
import nl.norvovo.tv.presentation.ui.main.view.BackgroundView;

/**
 * Binding for tv_fragment_error: the background and the error with its call to action.
 */
public final class TvFragmentErrorBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so getRoot returns the layout's own root with that type and no cast at
     * the call site.
     */
    private final FrameLayout rootView;

    public final BackgroundView backgroundView;

    public final GenericErrorView errorView;

    private TvFragmentErrorBinding(FrameLayout rootView, BackgroundView backgroundView, GenericErrorView errorView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.errorView = errorView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static TvFragmentErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only provides layout params; attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.tv_fragment_error, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentErrorBinding bind(View rootView) {
        int id;
        // Checks background_view, then error_view; the first null leaves its id in id for the
        // error message.
        missingId: {
            id = R.id.background_view;
            BackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.error_view;
            GenericErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The cast runs last, so a missing child is reported before a root of the wrong type
            // would raise ClassCastException.
            return new TvFragmentErrorBinding((FrameLayout) rootView, backgroundView, errorView);
        }
        // Names the missing view by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
