/*
 * Wraps the chapters layout, whose one required child is the LinearLayout that chapter rows are
 * added to. inflate adds the layout to the given parent and binds that parent, so the root is the
 * parent itself.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for chapters: the container that the player components' ChaptersView fills with chapter rows.
 */
public final class ChaptersBinding implements ViewBinding {
    private final View rootView;

    public final LinearLayout chaptersContainer;

    private ChaptersBinding(View rootView, LinearLayout chaptersContainer) {
        this.rootView = rootView;
        this.chaptersContainer = chaptersContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent throws right away, since the layout has nowhere to go.
     */
    public static ChaptersBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.chapters, parent);
        return bind(parent);
    }

    public static ChaptersBinding bind(View rootView) {
        int id;
        // Reaching the block's end means the container was found; a missing one breaks out to the
        // error that names its resource.
        missingId: {
            id = R.id.chapters_container;
            LinearLayout chaptersContainer = ViewBindings.findChildViewById(rootView, id);
            if (chaptersContainer == null) {
                break missingId;
            }

            return new ChaptersBinding(rootView, chaptersContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
