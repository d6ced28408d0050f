/*
 * Binds a title, a progress bar and a subtitle for an episode's progress. inflate attaches the
 * layout's views into a required parent and passes that parent to bind. bind checks title, bar and
 * subtitle in turn and throws, naming the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_series_detail_progress: the episode to continue with its progress.
 */
public final class SeriesDetailProgressBinding implements ViewBinding {
    /**
     * Refers to the parent handed to inflate, because the layout is inflated into it rather than
     * as a detached tree.
     */
    private final View rootView;

    public final TextView title;

    public final ProgressBar progress;

    public final TextView subtitle;

    private SeriesDetailProgressBinding(View rootView, TextView title, ProgressBar progress, TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.progress = progress;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SeriesDetailProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            // Inflating into a parent is mandatory here, so a null one is refused before any work.
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_series_detail_progress, parent);
        return bind(parent);
    }

    public static SeriesDetailProgressBinding bind(View rootView) {
        int id;
        // id tracks the current lookup so the code after the block can name whichever view broke
        // out.
        missingId: {
            id = R.id.series_progress_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.series_progress_bar;
            // If a view with this id exists but is not a ProgressBar, the generic lookup's cast
            // throws ClassCastException here.
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.series_progress_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null views.
            return new SeriesDetailProgressBinding(rootView, title, progress, subtitle);
        }
        // Only runs after a break; getResourceName gives the id in "package:id/name" form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
