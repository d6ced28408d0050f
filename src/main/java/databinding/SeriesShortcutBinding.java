/*
 * Binds the four views of a series shortcut tile: thumbnail, title, chevron and loading spinner.
 * inflate attaches the layout into a required parent and passes that parent to bind. bind resolves
 * the views in that order, builds the binding once all four are present, and otherwise throws
 * naming the first id that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_series_shortcut: the series shortcut tile.
 */
public final class SeriesShortcutBinding implements ViewBinding {
    /**
     * After inflate this holds the caller's parent, so getRoot returns that container and not a
     * view from the layout.
     */
    private final View rootView;

    public final ImageView seriesShortcutThumbnail;

    public final TextView seriesShortcutTitle;

    public final ImageView seriesShortcutChevron;

    public final ProgressBar seriesShortcutLoadingSpinner;

    private SeriesShortcutBinding(View rootView, ImageView seriesShortcutThumbnail, TextView seriesShortcutTitle, ImageView seriesShortcutChevron, ProgressBar seriesShortcutLoadingSpinner) {
        this.rootView = rootView;
        this.seriesShortcutThumbnail = seriesShortcutThumbnail;
        this.seriesShortcutTitle = seriesShortcutTitle;
        this.seriesShortcutChevron = seriesShortcutChevron;
        this.seriesShortcutLoadingSpinner = seriesShortcutLoadingSpinner;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SeriesShortcutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout's views are attached straight into parent, so a null parent is rejected with
        // the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_series_shortcut, parent);
        return bind(parent);
    }

    public static SeriesShortcutBinding bind(View rootView) {
        int id;
        // Every lookup below sets id before searching; a null result breaks out with id still
        // pointing at that view, for example R.id.series_shortcut_chevron when only the chevron is
        // absent.
        missingId: {
            id = R.id.series_shortcut_thumbnail;
            ImageView seriesShortcutThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (seriesShortcutThumbnail == null) {
                break missingId;
            }

            id = R.id.series_shortcut_title;
            // Reached only after the thumbnail was found; later views are not searched once one is
            // missing.
            TextView seriesShortcutTitle = ViewBindings.findChildViewById(rootView, id);
            if (seriesShortcutTitle == null) {
                break missingId;
            }

            id = R.id.series_shortcut_chevron;
            ImageView seriesShortcutChevron = ViewBindings.findChildViewById(rootView, id);
            if (seriesShortcutChevron == null) {
                break missingId;
            }

            id = R.id.series_shortcut_loading_spinner;
            // The generic lookup casts to ProgressBar, so a different view type with this id
            // throws ClassCastException here rather than breaking out.
            ProgressBar seriesShortcutLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (seriesShortcutLoadingSpinner == null) {
                break missingId;
            }

            // All four references are non-null at this point, which callers can rely on for every
            // public field.
            return new SeriesShortcutBinding(rootView, seriesShortcutThumbnail, seriesShortcutTitle, seriesShortcutChevron, seriesShortcutLoadingSpinner);
        }
        // Turns the failing id into its "package:id/name" resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
