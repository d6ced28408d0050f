/*
 * Wraps the stream_info_view views, an image view and two text views, found below a root. inflate
 * requires a parent, attaches the layout to it and binds with the parent as root. bind looks the
 * three views up in order and throws a NullPointerException naming the first absent one.
 */
package sf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for stream_info_view: logo, title and subtitle of StreamInfoView.
 */
public final class StreamInfoViewBinding implements ViewBinding {
    private final View rootView;

    public final ImageView logo;

    public final TextView title;

    public final TextView subtitle;

    private StreamInfoViewBinding(View rootView, ImageView logo, TextView title, TextView subtitle) {
        this.rootView = rootView;
        this.logo = logo;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StreamInfoViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.stream_info_view, parent);
        // bind receives the parent rather than a newly inflated view, because the layout's views
        // were attached directly to it.
        return bind(parent);
    }

    public static StreamInfoViewBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a missing logo, title or subtitle leaves id
        // naming exactly that view when the block is left.
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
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

            return new StreamInfoViewBinding(rootView, logo, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
