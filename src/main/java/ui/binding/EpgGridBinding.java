/*
 * View binding for the EPG grid layout: bind resolves a CenterFocusRecyclerView, two divider
 * views, a Guideline and a caption TextView, then keeps them with the root as a ConstraintLayout.
 * Unlike the bindings that inflate into a parent and bind the parent, inflate here creates a
 * standalone root, attaches it to parent only on request, and binds against that new root. The
 * first missing view stops binding with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import nl.norvovo.tv.presentation.ui.epg.view.CenterFocusRecyclerView;

import app.res.IdIds;
import app.res.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for EPG grid. */
public final class EpgGridBinding implements ViewBinding {
    /** Root layout */
    private final ConstraintLayout rootLayout;

    /** Program recycler */
    public final CenterFocusRecyclerView programRecycler;

    /** Left divider view */
    public final View leftDividerView;

    /** Right divider view */
    public final View rightDividerView;

    /** Center guideline */
    public final Guideline centerGuideline;

    /** Time text */
    public final TextView timeText;

    private EpgGridBinding(
        ConstraintLayout rootLayout,
        CenterFocusRecyclerView programRecycler,
        View leftDividerView,
        View rightDividerView,
        Guideline centerGuideline,
        TextView timeText
    ) {
        this.rootLayout = rootLayout;
        this.programRecycler = programRecycler;
        this.leftDividerView = leftDividerView;
        this.rightDividerView = rightDividerView;
        this.centerGuideline = centerGuideline;
        this.timeText = timeText;
    }

    /** Binds views. */
    public static EpgGridBinding bind(View rootView) {
        // Keeps the ID of the current lookup so the throw after the block can name the missing
        // view.
        int id;

        missingId: {
            id = IdIds.program_recycler;
            CenterFocusRecyclerView programRecycler = ViewBindings.findChildViewById(rootView, id);
            if (programRecycler == null) { break missingId; }

            id = IdIds.left_divider;
            View leftDividerView = ViewBindings.findChildViewById(rootView, id);
            if (leftDividerView == null) { break missingId; }

            id = IdIds.right_divider;
            View rightDividerView = ViewBindings.findChildViewById(rootView, id);
            if (rightDividerView == null) { break missingId; }

            id = IdIds.center_guideline;
            Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
            if (centerGuideline == null) { break missingId; }

            // The time text is found under caption_text, the same ID that IconButtonPanelBinding
            // and PanelButtonsBinding use for their caption views.
            id = IdIds.caption_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) { break missingId; }

            // The cast requires the layout root to be a ConstraintLayout; another root type throws
            // ClassCastException.
            return new EpgGridBinding(
                (ConstraintLayout) rootView,
                programRecycler,
                leftDividerView,
                rightDividerView,
                centerGuideline,
                timeText
            );
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Inflates and binds views. */
    public static EpgGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int resource = StringIds.epg_grid;
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // while a non-null parent still supplies the layout params.
        View rootView = inflater.inflate(resource, parent, false);
        // Adding the view by hand keeps bind working on the inflated root; with attachToParent
        // true, parent must not be null.
        if (attachToParent) { parent.addView(rootView); }
        return bind(rootView);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
