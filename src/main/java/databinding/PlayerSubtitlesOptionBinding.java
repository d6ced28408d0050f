/*
 * Binds the icon, title, state text and active mark of the options menu's subtitle row. inflate
 * adds the layout's views to the given row and binds the row as root, and bind looks the four
 * views up in that order, throwing at the first missing one with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for player_subtitles_option: icon, title, state text and active mark of the options
 * menu's subtitle row, merged into the row.
 */
public final class PlayerSubtitlesOptionBinding implements ViewBinding {
    private final View rootView;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    public final ImageView iconActive;

    private PlayerSubtitlesOptionBinding(View rootView, ImageView icon, TextView title, TextView subtitle, ImageView iconActive) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.iconActive = iconActive;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The row must be non-null; it receives the inflated views and is returned as getRoot.
     */
    public static PlayerSubtitlesOptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.player_subtitles_option, parent);
        return bind(parent);
    }

    public static PlayerSubtitlesOptionBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so breaking out leaves it at the view that failed;
        // with icon and icon_active both missing, only icon is reported.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.icon_active;
            ImageView iconActive = ViewBindings.findChildViewById(rootView, id);
            if (iconActive == null) {
                break missingId;
            }

            // Reached only once all four lookups returned a view, so every field of the binding is
            // non-null.
            return new PlayerSubtitlesOptionBinding(rootView, icon, title, subtitle, iconActive);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
