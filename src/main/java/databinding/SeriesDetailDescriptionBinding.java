/*
 * Binds four views of a series detail description: text, rating, genres and a gradient overlay.
 * inflate attaches the layout to a required parent and binds that parent. bind checks the four ids
 * in a fixed order and stops at the first that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import nl.norvovo.shared.presentation.ui.components.view.PlayerNicamRatingView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_series_detail_description: description, rating and genres of a series.
 */
public final class SeriesDetailDescriptionBinding implements ViewBinding {
    /**
     * The parent given to inflate, since the layout's views are attached directly to it.
     */
    private final View rootView;

    public final TextView description;

    public final PlayerNicamRatingView nicam;

    public final TextView genres;

    /**
     * Typed as plain View, so any class of view carrying this id satisfies the lookup.
     */
    public final View gradient;

    private SeriesDetailDescriptionBinding(View rootView, TextView description, PlayerNicamRatingView nicam, TextView genres, View gradient) {
        this.rootView = rootView;
        this.description = description;
        this.nicam = nicam;
        this.genres = genres;
        this.gradient = gradient;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SeriesDetailDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent would leave nothing to attach to or search, so it is rejected with the
        // message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_series_detail_description, parent);
        return bind(parent);
    }

    public static SeriesDetailDescriptionBinding bind(View rootView) {
        int id;
        // Order of checks is description, nicam, genres, gradient; if genres and gradient are both
        // missing, the error names series_genres because the block exits at the first null.
        missingId: {
            id = R.id.series_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.series_nicam;
            // A view with this id that is not a PlayerNicamRatingView fails with
            // ClassCastException here rather than reaching the null check.
            PlayerNicamRatingView nicam = ViewBindings.findChildViewById(rootView, id);
            if (nicam == null) {
                break missingId;
            }

            id = R.id.series_genres;
            TextView genres = ViewBindings.findChildViewById(rootView, id);
            if (genres == null) {
                break missingId;
            }

            id = R.id.series_description_gradient;
            // With a View target the generic lookup cannot fail on type here; only absence breaks
            // out.
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            return new SeriesDetailDescriptionBinding(rootView, description, nicam, genres, gradient);
        }
        // Builds the message from the id left by the last lookup attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
