/*
 * Binds the tablet variant of the replacement-info dialog: a `ConstraintLayout` root with a back
 * image and a help button. Inflation goes through `bind`, which checks the back button first and
 * then the help button. It throws for the first one absent, so a layout without either view can
 * never yield a binding.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_vod_replacement_info_tablet: the back and help buttons of VodReplacementInfoDialogTabletFragment.
 */
public final class FragmentVodReplacementInfoTabletBinding implements ViewBinding {
    /**
     * Kept as a `ConstraintLayout` so `getRoot` returns the concrete type.
     */
    private final ConstraintLayout rootView;

    public final ImageView backButton;

    public final Button helpButton;

    private FragmentVodReplacementInfoTabletBinding(ConstraintLayout rootView, ImageView backButton, Button helpButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.helpButton = helpButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent for layout params.
     */
    public static FragmentVodReplacementInfoTabletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentVodReplacementInfoTabletBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and added by hand only when asked. That way `bind` works
        // on the layout's own root in both cases. Asking to attach with a null `parent` throws.
        View root = inflater.inflate(R.layout.fragment_vod_replacement_info_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVodReplacementInfoTabletBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup jump straight to the shared error path below,
        // with `id` still set to the view that was looked for.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.help_button;
            Button helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            // A root of any other class fails this cast with `ClassCastException`.
            return new FragmentVodReplacementInfoTabletBinding((ConstraintLayout) rootView, backButton, helpButton);
        }
        // The resource name, not the raw integer, goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
