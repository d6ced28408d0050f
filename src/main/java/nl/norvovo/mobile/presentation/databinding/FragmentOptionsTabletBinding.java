/*
 * Gives typed access to the options list and the four corner arrow images of the tablet options
 * layout. inflate builds the tree and hands its root to bind. bind checks the list first, then the
 * arrows in top-start, top-end, bottom-start, bottom-end order, stopping at the first one it
 * cannot find. All six references are fixed at construction, so a caller showing or hiding an
 * arrow always works on the same view object for the life of the binding.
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
 * Binding for fragment_options_tablet: the option list of OptionsDialogTabletFragment and the four arrows that point at the anchor.
 */
public final class FragmentOptionsTabletBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView optionsRecyclerView;

    public final ImageView topStartArrow;

    public final ImageView topEndArrow;

    public final ImageView bottomStartArrow;

    public final ImageView bottomEndArrow;

    private FragmentOptionsTabletBinding(ConstraintLayout rootView, RecyclerView optionsRecyclerView, ImageView topStartArrow, ImageView topEndArrow, ImageView bottomStartArrow, ImageView bottomEndArrow) {
        this.rootView = rootView;
        this.optionsRecyclerView = optionsRecyclerView;
        this.topStartArrow = topStartArrow;
        this.topEndArrow = topEndArrow;
        this.bottomStartArrow = bottomStartArrow;
        this.bottomEndArrow = bottomEndArrow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate with a null parent and attachToParent false; the root then stays detached
     * and has no parent-derived layout params.
     */
    public static FragmentOptionsTabletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root itself for bind;
     * attaching, when asked, is done afterwards with addView and needs a non-null parent.
     */
    public static FragmentOptionsTabletBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_options_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOptionsTabletBinding bind(View rootView) {
        // Updated before each lookup, so after a break it holds the id that failed; for example a
        // missing bottom_start_arrow is reported as such even though the list and the first two
        // arrows were found.
        int id;
        missingId: {
            id = R.id.options_recycler_view;
            RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (optionsRecyclerView == null) {
                break missingId;
            }

            id = R.id.top_start_arrow;
            ImageView topStartArrow = ViewBindings.findChildViewById(rootView, id);
            if (topStartArrow == null) {
                break missingId;
            }

            id = R.id.top_end_arrow;
            ImageView topEndArrow = ViewBindings.findChildViewById(rootView, id);
            if (topEndArrow == null) {
                break missingId;
            }

            id = R.id.bottom_start_arrow;
            ImageView bottomStartArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomStartArrow == null) {
                break missingId;
            }

            id = R.id.bottom_end_arrow;
            ImageView bottomEndArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomEndArrow == null) {
                break missingId;
            }

            return new FragmentOptionsTabletBinding((ConstraintLayout) rootView, optionsRecyclerView, topStartArrow, topEndArrow, bottomStartArrow, bottomEndArrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
