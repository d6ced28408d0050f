/*
 * Gives typed access to the close button and option list of the options layout. inflate creates
 * the view tree and passes its root to bind. bind looks up both children in turn and either
 * returns a binding or throws a NullPointerException naming the first missing id.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_options: the close button and option list of OptionsDialogFragment.
 */
public final class FragmentOptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView closeButton;

    public final RecyclerView optionsList;

    private FragmentOptionsBinding(ConstraintLayout rootView, ImageView closeButton, RecyclerView optionsList) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.optionsList = optionsList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
     * from a parent.
     */
    public static FragmentOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOptionsBinding bind(View rootView) {
        // Tracks the id of the current lookup so the error after the labeled block can name the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.options_list;
            RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
            if (optionsList == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded; the cast requires the layout root to be a
            // ConstraintLayout.
            return new FragmentOptionsBinding((ConstraintLayout) rootView, closeButton, optionsList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
