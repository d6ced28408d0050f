/*
 * Binds the FrameLayout root and the action button of a terms screen. inflate creates the layout's
 * own root, optionally adds it to a parent and binds it, and bind throws when the button is
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;

/**
 * Binding for tv_fragment_terms: the button that accepts the terms.
 */
public final class TvFragmentTermsBinding implements ViewBinding {
    /**
     * Holds the layout's root; bind casts the view it receives to FrameLayout before storing it.
     */
    private final FrameLayout rootView;

    public final Button actionButton;

    private TvFragmentTermsBinding(FrameLayout rootView, Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and attachToParent false.
     */
    public static TvFragmentTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentTermsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent may be null here; it is only used for layout params, because attachToRoot is
        // false.
        View root = inflater.inflate(R.layout.tv_fragment_terms, parent, false);
        if (attachToParent) {
            // Attaching is done manually, so a true flag with a null parent fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentTermsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The FrameLayout cast happens only after the button lookup succeeded.
            return new TvFragmentTermsBinding((FrameLayout) rootView, actionButton);
        }
        // Gives the resource name of action_button when it is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
