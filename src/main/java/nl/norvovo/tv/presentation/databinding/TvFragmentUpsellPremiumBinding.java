/*
 * Wraps the premium upsell layout, whose only required child is a compose view under a FrameLayout
 * root. inflate builds the tree and hands it to bind. bind either returns the binding or throws
 * naming compose_view.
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
 * Binding for tv_fragment_upsell_premium: the compose view that draws the screen.
 */
public final class TvFragmentUpsellPremiumBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ComposeView composeView;

    private TvFragmentUpsellPremiumBinding(FrameLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving placement to the caller through getRoot().
     */
    public static TvFragmentUpsellPremiumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentUpsellPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_upsell_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup, the labeled block and id variable just route a missing compose_view to
     * the shared error path. ViewBindings.findChildViewById searches only below rootView.
     */
    public static TvFragmentUpsellPremiumBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new TvFragmentUpsellPremiumBinding((FrameLayout) rootView, composeView);
        }
        // Executed only if compose_view is not found. It converts the id to its resource name for
        // the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
