/*
 * View binding for the clouds layout: bind looks up a CloudsView and a background view under a
 * root and keeps them in final fields. inflate inflates the layout straight into a parent and
 * binds against that parent. A missing view ends binding with a NullPointerException naming its
 * resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.norvovo.shared.presentation.ui.components.view.CloudsView;

import app.res.IdIds;
import app.res.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for clouds. */
public final class CloudsBinding implements ViewBinding {
    /** Root view */
    private final View rootView;

    /** Clouds view */
    public final CloudsView clouds;

    /** Background view */
    public final View color;

    private CloudsBinding(View rootView, CloudsView cloudsView, View backgroundView) {
        this.rootView = rootView;
        this.clouds = cloudsView;
        this.color = backgroundView;
    }

    /** Binds views. */
    public static CloudsBinding bind(View rootView) {
        // Holds the ID under lookup so the throw after the labeled block can name whichever view
        // was missing.
        int id;

        missingId: {
            id = IdIds.clouds_view;
            CloudsView cloudsView = ViewBindings.findChildViewById(rootView, id);
            if (cloudsView == null) { break missingId; }

            id = IdIds.background_view;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) { break missingId; }

            return new CloudsBinding(rootView, cloudsView, backgroundView);
        }

        // Reached only through break, with id still set to the failed lookup; getResourceName
        // turns it into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Inflates and binds views. */
    public static CloudsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        int resource = StringIds.clouds;
        // The two-argument inflate attaches the inflated views to parent, so bind searches parent
        // itself and parent becomes the root.
        inflater.inflate(resource, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
