/*
 * Binds fragment_notification_detail, whose root is a ScrollView, giving the back and cast
 * buttons, an image, a YouTube player view, three text views and a button. Both the image and the
 * player are required here, so the layout must hold both even if only one is shown at a time. The
 * one-argument inflate uses no parent. bind works through the eight ids in order and throws with
 * the resource name of the first that is missing. Otherwise it builds the binding.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_notification_detail: the back and cast buttons, the image or YouTube player,
 * the texts and the call-to-action button of NotificationDetailFragment.
 */
public final class FragmentNotificationDetailBinding implements ViewBinding {
    /**
     * A ScrollView root, so the whole detail page scrolls as one; getRoot returns it with that
     * type.
     */
    private final ScrollView rootView;

    public final ImageView backButton;

    public final CastButton castButton;

    public final ImageView detailImage;

    public final YouTubePlayerView youtubePlayerView;

    public final TextView title;

    public final TextView subtitle;

    public final TextView body;

    public final Button detailButton;

    private FragmentNotificationDetailBinding(ScrollView rootView, ImageView backButton, CastButton castButton, ImageView detailImage, YouTubePlayerView youtubePlayerView, TextView title, TextView subtitle, TextView body, Button detailButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.castButton = castButton;
        this.detailImage = detailImage;
        this.youtubePlayerView = youtubePlayerView;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.detailButton = detailButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attach; the root's layout parameters are then not
     * taken from any container.
     */
    public static FragmentNotificationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only lends layout parameters here; the add below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_notification_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationDetailBinding bind(View rootView) {
        // Records the id before each lookup so the error path can name the missing view.
        int id;
        // A break from any check below lands after this block; the final return inside it makes
        // the throw reachable only through a break.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cast_button;
            CastButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }

            id = R.id.detail_image;
            ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
            if (detailImage == null) {
                break missingId;
            }

            // The player view is looked up like any other child; being required, its absence stops
            // binding even if the notification has no video.
            id = R.id.youtube_player_view;
            YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayerView == null) {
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

            id = R.id.body;
            TextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.detail_button;
            Button detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null) {
                break missingId;
            }

            // All eight views were found; the ScrollView cast fails if the layout's root is of
            // another type.
            return new FragmentNotificationDetailBinding((ScrollView) rootView, backButton, castButton, detailImage, youtubePlayerView, title, subtitle, body, detailButton);
        }
        // With, say, subtitle missing, id is R.id.subtitle and the message carries a name of the
        // form package:id/subtitle; views after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
