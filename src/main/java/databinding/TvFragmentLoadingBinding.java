/*
 * Binds the FrameLayout root and the background view of a loading screen. inflate builds a fresh
 * root from the layout, adds it to a parent only when asked, then binds it. bind throws if the
 * background is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.main.view.BackgroundView;

/**
 * Binding for tv_fragment_loading: the background shown behind the loading dialog.
 */
public final class TvFragmentLoadingBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so bind casts rootView to that type.
     */
    private final FrameLayout rootView;

    public final BackgroundView backgroundView;

    private TvFragmentLoadingBinding(FrameLayout rootView, BackgroundView backgroundView) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means default layout params and no attachment.
     */
    public static TvFragmentLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root itself; adding it to the
        // parent is left to the check below.
        View root = inflater.inflate(R.layout.tv_fragment_loading, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentLoadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.background_view;
            BackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // rootView must be a FrameLayout; any other root type raises ClassCastException here
            // once the background is found.
            return new TvFragmentLoadingBinding((FrameLayout) rootView, backgroundView);
        }
        // Reached only when background_view was not found beneath rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
