/*
 * Binds the home screen's highlighted carousel list and its error notification. inflate inflates
 * the layout into the given parent and binds that parent, which becomes the binding's root; bind
 * looks up the recycler view and then the error view among the root's descendants and throws at
 * the first missing one, naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for view_home_highlighted: the highlighted carousel of the home screen.
 */
public final class HomeHighlightedBinding implements ViewBinding {
    private final View rootView;

    public final EpoxyRecyclerView epoxyRecyclerView;

    public final NotificationView errorView;

    private HomeHighlightedBinding(View rootView, EpoxyRecyclerView epoxyRecyclerView, NotificationView errorView) {
        this.rootView = rootView;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.errorView = errorView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required: the layout is added directly to it, and the returned binding's getRoot
     * is the parent, not a separate view.
     */
    public static HomeHighlightedBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_home_highlighted, parent);
        return bind(parent);
    }

    public static HomeHighlightedBinding bind(View rootView) {
        int id;
        // Setting id before each lookup lets the message after this block name whichever view was
        // not found.
        missingId: {
            id = R.id.highlighted_recycler_view;
            EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (epoxyRecyclerView == null) {
                break missingId;
            }

            id = R.id.highlighted_error_view;
            NotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new HomeHighlightedBinding(rootView, epoxyRecyclerView, errorView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
