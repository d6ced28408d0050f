/*
 * Binds a row of series tiles: header title, a "more" text, an Epoxy list and an error
 * notification. inflate attaches the layout to a required parent and binds that parent. bind
 * checks the four ids in order and throws on the first one absent, so a built binding has every
 * field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for view_series_row: a row of series tiles.
 */
public final class SeriesViewBinding implements ViewBinding {
    /**
     * Holds the parent given to inflate; the layout's views live directly inside it.
     */
    private final View rootView;

    public final TextView headerTitle;

    public final TextView headerMore;

    /**
     * An Epoxy recycler view; its models and adapter are supplied by the caller, not here.
     */
    public final EpoxyRecyclerView epoxyRecyclerView;

    public final NotificationView errorView;

    private SeriesViewBinding(View rootView, TextView headerTitle, TextView headerMore, EpoxyRecyclerView epoxyRecyclerView, NotificationView errorView) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.headerMore = headerMore;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.errorView = errorView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SeriesViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Rejects a null parent because the layout is inflated into it and bind searches beneath
        // it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_series_row, parent);
        return bind(parent);
    }

    public static SeriesViewBinding bind(View rootView) {
        int id;
        // Lookups run header title, header more, list, error view; if the list and error view are
        // both missing, only series_recycler_view is reported.
        missingId: {
            id = R.id.series_header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.series_header_more;
            TextView headerMore = ViewBindings.findChildViewById(rootView, id);
            if (headerMore == null) {
                break missingId;
            }

            id = R.id.series_recycler_view;
            // A view with this id that is not an EpoxyRecyclerView throws ClassCastException at
            // this assignment through the generic lookup.
            EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (epoxyRecyclerView == null) {
                break missingId;
            }

            id = R.id.series_error_view;
            // NotificationView is the only custom type here; as with the others, a wrong class
            // fails by cast, and absence fails by break.
            NotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new SeriesViewBinding(rootView, headerTitle, headerMore, epoxyRecyclerView, errorView);
        }
        // Runs after a break and names the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
