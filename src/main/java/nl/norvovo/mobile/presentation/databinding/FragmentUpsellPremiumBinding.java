/*
 * Binds fragment_upsell_premium, a FrameLayout root holding one ComposeView that callers fill with
 * composable content. Both inflate overloads lead to bind, which checks for that view before
 * constructing the binding.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_upsell_premium: the compose view that UpsellPremiumFragment fills.
 */
public final class FragmentUpsellPremiumBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ComposeView composeView;

    private FragmentUpsellPremiumBinding(FrameLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, leaving the root without parent-derived LayoutParams.
     */
    public static FragmentUpsellPremiumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent only when attachToParent is true; a null parent is then an error
     * from addView.
     */
    public static FragmentUpsellPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_upsell_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUpsellPremiumBinding bind(View rootView) {
        int id;
        // The labelled block holds one check: a null compose_view breaks to the throw below,
        // otherwise the return exits before reaching it.
        missingId: {
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new FragmentUpsellPremiumBinding((FrameLayout) rootView, composeView);
        }
        // Runs only after the break, when id still holds R.id.compose_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
