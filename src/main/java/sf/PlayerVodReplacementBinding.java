/*
 * Wraps the player_vod_replacement views (two text views, a plain view and an image view) found
 * under a parent. inflate attaches the layout to the given parent and hands that parent to bind,
 * so the parent becomes the root. bind looks each view up in a fixed order and stops at the first
 * one missing.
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
 * Binding for player_vod_replacement: title, publication date, tablet divider and info button of PlayerVodReplacementView.
 */
public final class PlayerVodReplacementBinding implements ViewBinding {
    private final View rootView;

    public final TextView vodReplacementTitle;

    public final TextView vodReplacementSubtitle;

    public final View vodReplacementDivider;

    public final ImageView infoButton;

    private PlayerVodReplacementBinding(View rootView, TextView vodReplacementTitle, TextView vodReplacementSubtitle, View vodReplacementDivider, ImageView infoButton) {
        this.rootView = rootView;
        this.vodReplacementTitle = vodReplacementTitle;
        this.vodReplacementSubtitle = vodReplacementSubtitle;
        this.vodReplacementDivider = vodReplacementDivider;
        this.infoButton = infoButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent is refused up front, since the layout is attached to it and the parent serves
     * as the root.
     */
    public static PlayerVodReplacementBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.player_vod_replacement, parent);
        return bind(parent);
    }

    public static PlayerVodReplacementBinding bind(View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break leaves id on the first
        // missing view. For example, a layout lacking only the divider breaks with id set to
        // vod_replacement_divider, after the title and subtitle were found.
        missingId: {
            id = R.id.vod_replacement_title;
            TextView vodReplacementTitle = ViewBindings.findChildViewById(rootView, id);
            if (vodReplacementTitle == null) {
                break missingId;
            }

            id = R.id.vod_replacement_subtitle;
            TextView vodReplacementSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (vodReplacementSubtitle == null) {
                break missingId;
            }

            id = R.id.vod_replacement_divider;
            View vodReplacementDivider = ViewBindings.findChildViewById(rootView, id);
            if (vodReplacementDivider == null) {
                break missingId;
            }

            id = R.id.info_button;
            ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            return new PlayerVodReplacementBinding(rootView, vodReplacementTitle, vodReplacementSubtitle, vodReplacementDivider, infoButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
