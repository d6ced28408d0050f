/*
 * Gives typed access to the title, back button and action button of the player layout. inflate
 * builds the view tree and passes its root to bind. bind looks the three children up in that order
 * and throws a NullPointerException naming the first missing id.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_player: the title, back button and action button read through BindingFunction.
 */
public final class FragmentPlayerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView title;

    /**
     * Typed as plain View, so the layout may use any view class for this id without a class
     * mismatch in bind.
     */
    public final View backButton;

    public final Button actionButton;

    private FragmentPlayerBinding(FrameLayout rootView, TextView title, View backButton, Button actionButton) {
        this.rootView = rootView;
        this.title = title;
        this.backButton = backButton;
        this.actionButton = actionButton;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving the root detached and without
     * parent-derived layout params.
     */
    public static FragmentPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlayerBinding bind(View rootView) {
        // Holds the id being looked up so the message after the labeled block names the missing
        // view.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type throws ClassCastException here.
            return new FragmentPlayerBinding((FrameLayout) rootView, title, backButton, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
