/*
 * Binds fragment_fenra_vo, whose root is a ConstraintLayout, giving a title text, a Flow helper
 * and two buttons. The one-argument inflate delegates with no parent and no attach. bind looks up
 * the ids in order inside a labelled block, and the first missing one breaks out to code that
 * turns the id into its resource name and throws. The binding is therefore only built when all
 * four views exist.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_fenra_vo: the title, channel-logo flow and the back and upgrade buttons of FenraVoFragment.
 */
public final class FragmentFenraVoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;

    public final Flow channelsFlow;

    public final ImageView backButton;

    public final Button upgradeButton;

    private FragmentFenraVoBinding(ConstraintLayout rootView, TextView titleText, Flow channelsFlow, ImageView backButton, Button upgradeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.channelsFlow = channelsFlow;
        this.backButton = backButton;
        this.upgradeButton = upgradeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no layout parameters to apply, so the root's own layout
     * attributes are not resolved against a container.
     */
    public static FragmentFenraVoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFenraVoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_fenra_vo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFenraVoBinding bind(View rootView) {
        // Holds the id being looked up; after a break it still names the view that was not found.
        int id;
        // Breaking out of this block skips the return and goes to the error path; falling through
        // is impossible because the block ends in a return.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                // Later ids are not checked once one is missing, so only the first absent view in
                // this order is reported.
                break missingId;
            }

            id = R.id.channels_flow;
            Flow channelsFlow = ViewBindings.findChildViewById(rootView, id);
            if (channelsFlow == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.upgrade_button;
            Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the root must be a ConstraintLayout
            // for the cast.
            return new FragmentFenraVoBinding((ConstraintLayout) rootView, titleText, channelsFlow, backButton, upgradeButton);
        }
        // getResourceName gives the full name, of the form package:id/channels_flow when
        // channels_flow was missing, so the message points at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
