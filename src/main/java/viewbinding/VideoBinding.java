/*
 * Holds the views of the video row layout and looks them up once, so callers reach the title, more
 * link, counter, list and error view as fields. inflate puts the layout into the given parent and
 * binds that parent itself. bind can also be called on a view that already holds these children.
 * All six views are required: bind returns a binding only when every one is found.
 */
package viewbinding;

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
 * Binding for view_video_row: a row of video tiles.
 */
public final class VideoBinding implements ViewBinding {
    private final View rootView;

    public final TextView title;

    public final TextView headerMore;

    public final View counterBackground;

    public final TextView counterText;

    public final EpoxyRecyclerView epoxyRecyclerView;

    public final NotificationView errorView;

    private VideoBinding(View rootView, TextView title, TextView headerMore, View counterBackground, TextView counterText, EpoxyRecyclerView epoxyRecyclerView, NotificationView errorView) {
        this.rootView = rootView;
        this.title = title;
        this.headerMore = headerMore;
        this.counterBackground = counterBackground;
        this.counterText = counterText;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.errorView = errorView;
    }

    @Override
    public View getRoot() {
        // The root is the view that bind was given, which is the parent when inflate was used.
        return rootView;
    }

    /**
     * The parent is required because the layout is inflated straight into it and the parent
     * becomes the binding's root; a null parent throws at once.
     */
    public static VideoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_video_row, parent);
        return bind(parent);
    }

    public static VideoBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id. When a view is missing, the break leaves the block with
        // that id, so the error names the first missing view in this order.
        missingId: {
            id = R.id.video_row_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.video_header_more;
            TextView headerMore = ViewBindings.findChildViewById(rootView, id);
            if (headerMore == null) {
                break missingId;
            }

            id = R.id.video_counter_background;
            View counterBackground = ViewBindings.findChildViewById(rootView, id);
            if (counterBackground == null) {
                break missingId;
            }

            id = R.id.video_counter_text;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            id = R.id.video_recycler_view;
            EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (epoxyRecyclerView == null) {
                break missingId;
            }

            id = R.id.video_error_view;
            NotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new VideoBinding(rootView, title, headerMore, counterBackground, counterText, epoxyRecyclerView, errorView);
        }
        // getResourceName turns the id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
