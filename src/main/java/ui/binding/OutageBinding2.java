/*
 * Binds one OutageView to a root kept as a plain View, so no root cast is needed. inflate rejects
 * a null parent, inflates the layout straight into that parent, and then binds the parent itself.
 * In that path getRoot returns the caller's own container rather than a new view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.norvovo.tv.presentation.ui.placement.v1.handler.outage.view.OutageView;
import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OutageBinding2 implements ViewBinding {
    private final View rootView;

    public final OutageView outageView;

    private OutageBinding2(View rootView, OutageView outageView) {
        this.rootView = rootView;
        this.outageView = outageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OutageBinding2 bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        missingId: {
            // Reaching the error path means no view with the outageView id exists under rootView.
            id = IdIds.outageView;
            OutageView outageView = (OutageView) ViewBindings.findChildViewById(rootView, id);
            if (outageView == null) {
                break missingId;
            }

            return new OutageBinding2(rootView, outageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The null check runs before inflating, so a null parent fails with the message "parent"
     * instead of inside LayoutInflater.
     */
    public static OutageBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated views to parent.
        // That is why bind below searches parent and not a returned view.
        inflater.inflate(LayoutIds.outage, parent);
        return bind(parent);
    }
}
