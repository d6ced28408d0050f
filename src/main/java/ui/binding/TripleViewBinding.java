/*
 * Binds three views of any class under a ConstraintLayout root. The children are not cast, so only
 * their presence is checked. bind stops at the first missing id and throws with its resource name.
 * inflate builds a new root, adds it to parent when asked, and then binds it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields hold plain View references, so callers must cast them before using any subtype API.
 */
public final class TripleViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    private TripleViewBinding(ConstraintLayout rootView, View firstView,
            View secondView, View thirdView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TripleViewBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // A break here means one of the three ids was not found, and id holds that one.
        missingId: {
            id = IdIds.firstView;
            // Without a cast, any view type under this id is accepted. Only a missing view fails.
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = IdIds.secondView;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            id = IdIds.thirdView;
            View thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            // The only cast in bind is on the root, and it throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new TripleViewBinding((ConstraintLayout) rootView, firstView, secondView,
                    thirdView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TripleViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the new layout root rather than parent. parent, when
        // non-null, still supplies layout params.
        View root = inflater.inflate(LayoutIds.tripleView, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
