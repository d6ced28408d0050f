/*
 * Binds the one title view of a season selector. inflate attaches the layout to a required parent
 * and binds that parent, and bind throws with the id's resource name if the title is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_series_season_selector: the current season title.
 */
public final class SeriesSeasonSelectorBinding implements ViewBinding {
    /**
     * Equals the parent passed to inflate, since the layout's views are attached into it.
     */
    private final View rootView;

    public final TextView title;

    private SeriesSeasonSelectorBinding(View rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SeriesSeasonSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Null is refused because the layout is always inflated into the parent given.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_series_season_selector, parent);
        return bind(parent);
    }

    public static SeriesSeasonSelectorBinding bind(View rootView) {
        int id;
        missingId: {
            // The lookup searches beneath rootView, so a title that sits on rootView itself is not
            // matched.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new SeriesSeasonSelectorBinding(rootView, title);
        }
        // Reached only when the title lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
