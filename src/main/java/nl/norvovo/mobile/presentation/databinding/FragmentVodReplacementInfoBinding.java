/*
 * Inflates or binds a dialog layout whose root is a `ConstraintLayout` and keeps its two buttons.
 * Both `inflate` overloads end in `bind`. `bind` looks up each required child in turn and builds
 * the binding only when all are found. Otherwise it throws, naming the first id that is missing.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_vod_replacement_info: the dismiss and help buttons of VodReplacementInfoDialogFragment.
 */
public final class FragmentVodReplacementInfoBinding implements ViewBinding {
    /**
     * Typed as the layout's root class, so `getRoot` callers need no cast.
     */
    private final ConstraintLayout rootView;

    public final Button dismissButton;

    public final Button helpButton;

    private FragmentVodReplacementInfoBinding(ConstraintLayout rootView, Button dismissButton, Button helpButton) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
        this.helpButton = helpButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent. The root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static FragmentVodReplacementInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVodReplacementInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing `parent` with `false` lets the inflater use the parent for the root's layout
        // params without attaching. The attach step follows separately, so `bind` always receives
        // the layout root and not the parent. If `attachToParent` is true, `parent` must not be
        // null.
        View root = inflater.inflate(R.layout.fragment_vod_replacement_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVodReplacementInfoBinding bind(View rootView) {
        int id;
        // `id` always holds the id of the lookup in progress. Breaking out of this block therefore
        // leaves it on the view that was not found, and the message below names exactly that view.
        missingId: {
            id = R.id.dismiss_button;
            Button dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.help_button;
            Button helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            // The cast throws `ClassCastException` if the bound root is not a `ConstraintLayout`.
            return new FragmentVodReplacementInfoBinding((ConstraintLayout) rootView, dismissButton, helpButton);
        }
        // Turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
