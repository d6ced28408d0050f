/*
 * Binds fragment_notification_detail_tablet, a ScrollView-rooted page with the same roles as the
 * phone detail page but different ids and fields. Here the text views are detail_title,
 * detail_text and detail_link_text, and the back button is btn_back. Callers that handle both
 * pages have to use each binding's own field names. bind checks the eight ids in order and throws
 * with the first missing one's resource name, so a returned binding has every field set.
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
 * Binding for fragment_notification_detail_tablet: the back and cast buttons, the image or YouTube
 * player, the texts and the call-to-action button of NotificationDetailTabletFragment.
 */
public final class FragmentNotificationDetailTabletBinding implements ViewBinding {
    private final ScrollView rootView;

    /**
     * Back button found under btn_back, the tablet page's id for it.
     */
    public final ImageView btnBack;

    public final CastButton castButton;

    public final ImageView detailImage;

    public final YouTubePlayerView youtubePlayerView;

    public final TextView detailTitle;

    public final TextView detailText;

    /**
     * Third text view, found under detail_link_text; the phone binding has no field of this name.
     */
    public final TextView detailLinkText;

    public final Button detailButton;

    private FragmentNotificationDetailTabletBinding(ScrollView rootView, ImageView btnBack, CastButton castButton, ImageView detailImage, YouTubePlayerView youtubePlayerView, TextView detailTitle, TextView detailText, TextView detailLinkText, Button detailButton) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.castButton = castButton;
        this.detailImage = detailImage;
        this.youtubePlayerView = youtubePlayerView;
        this.detailTitle = detailTitle;
        this.detailText = detailText;
        this.detailLinkText = detailLinkText;
        this.detailButton = detailButton;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attach false, so nothing is added and no parent layout
     * parameters apply.
     */
    public static FragmentNotificationDetailTabletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationDetailTabletBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null because the view is added to it below.
        View root = inflater.inflate(R.layout.fragment_notification_detail_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationDetailTabletBinding bind(View rootView) {
        // Holds the id of the current lookup; after a break it is the id that came back null.
        int id;
        // Any failed check breaks here and skips the return, so the code after the block only runs
        // when a view is missing.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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

            id = R.id.youtube_player_view;
            YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayerView == null) {
                break missingId;
            }

            id = R.id.detail_title;
            TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
            if (detailTitle == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // A page without a link text view still fails here, because every id in this binding
            // is required.
            id = R.id.detail_link_text;
            TextView detailLinkText = ViewBindings.findChildViewById(rootView, id);
            if (detailLinkText == null) {
                break missingId;
            }

            id = R.id.detail_button;
            Button detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null) {
                break missingId;
            }

            // Reached once all eight lookups succeed; the layout's root must be a ScrollView for
            // the cast.
            return new FragmentNotificationDetailTabletBinding((ScrollView) rootView, btnBack, castButton, detailImage, youtubePlayerView, detailTitle, detailText, detailLinkText, detailButton);
        }
        // If detail_link_text is missing, the message ends with a name of the form
        // package:id/detail_link_text, and detail_button is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
