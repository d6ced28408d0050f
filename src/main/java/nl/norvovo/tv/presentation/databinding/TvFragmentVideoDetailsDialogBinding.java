/*
 * Turns the video details dialog layout into a holder of twelve required views under a FrameLayout
 * root. inflate builds the tree, optionally attaches it, and calls bind. bind looks up the ids one
 * by one in field order and throws with the resource name of the first one absent. Only when all
 * twelve are found does it construct the binding, so no field is ever null. A root of another
 * class makes bind fail with ClassCastException.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.shared.presentation.ui.components.view.PlayerNicamRatingView;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_video_details_dialog: the video's texts, logos, tags row and rating, with the spinner and the error.
 */
public final class TvFragmentVideoDetailsDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot as a FrameLayout. bind casts the given view to this type before
     * construction.
     */
    private final FrameLayout rootView;

    /**
     * Every public field is final and assigned once from a non-null lookup result in bind, so
     * callers need no null checks.
     */
    public final ProgressBar loadingSpinner;

    public final TvNotificationView errorView;

    /**
     * Several fields share TextView or ImageView types. Only their ids decide which view each
     * field holds, so an id swapped in the layout goes unnoticed here.
     */
    public final TextView ratingText;

    public final ImageView channelLogo;

    public final TextView castText;

    public final TextView genreText;

    public final TextView descriptionText;

    /**
     * The view under nicam_rating_view must be a PlayerNicamRatingView or a subclass. Any other
     * class throws ClassCastException in bind.
     */
    public final PlayerNicamRatingView nicamRatingView;

    public final TextView durationText;

    public final ImageView broadcasterLogo;

    public final TextView broadcasterText;

    public final LinearLayout infoLayout;

    private TvFragmentVideoDetailsDialogBinding(FrameLayout rootView, ProgressBar loadingSpinner, TvNotificationView errorView, TextView ratingText, ImageView channelLogo, TextView castText, TextView genreText, TextView descriptionText, PlayerNicamRatingView nicamRatingView, TextView durationText, ImageView broadcasterLogo, TextView broadcasterText, LinearLayout infoLayout) {
        this.rootView = rootView;
        this.loadingSpinner = loadingSpinner;
        this.errorView = errorView;
        this.ratingText = ratingText;
        this.channelLogo = channelLogo;
        this.castText = castText;
        this.genreText = genreText;
        this.descriptionText = descriptionText;
        this.nicamRatingView = nicamRatingView;
        this.durationText = durationText;
        this.broadcasterLogo = broadcasterLogo;
        this.broadcasterText = broadcasterText;
        this.infoLayout = infoLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentVideoDetailsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes attachToRoot false so the inflater returns the layout root and not the parent, then
     * attaches with addView only when attachToParent is true. A null parent in that case throws
     * NullPointerException.
     */
    public static TvFragmentVideoDetailsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_video_details_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs twelve lookups in a fixed order, from loading_spinner to info_layout, under
     * rootView. id is reassigned before each search, so a break leaves it on the failing view. For
     * example, if nicam_rating_view is absent, the first seven are found, id is
     * R.id.nicam_rating_view, and duration_text through info_layout are never searched. A present
     * view of the wrong class throws ClassCastException at its assignment instead of the
     * missing-view error.
     */
    public static TvFragmentVideoDetailsDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.error_view;
            TvNotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.rating_text;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.channel_logo;
            ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
            if (channelLogo == null) {
                break missingId;
            }

            id = R.id.cast_text;
            TextView castText = ViewBindings.findChildViewById(rootView, id);
            if (castText == null) {
                break missingId;
            }

            id = R.id.genre_text;
            TextView genreText = ViewBindings.findChildViewById(rootView, id);
            if (genreText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.nicam_rating_view;
            PlayerNicamRatingView nicamRatingView = ViewBindings.findChildViewById(rootView, id);
            if (nicamRatingView == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.broadcaster_logo;
            ImageView broadcasterLogo = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterLogo == null) {
                break missingId;
            }

            id = R.id.broadcaster_text;
            TextView broadcasterText = ViewBindings.findChildViewById(rootView, id);
            if (broadcasterText == null) {
                break missingId;
            }

            id = R.id.info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            return new TvFragmentVideoDetailsDialogBinding((FrameLayout) rootView, loadingSpinner, errorView, ratingText, channelLogo, castText, genreText, descriptionText, nicamRatingView, durationText, broadcasterLogo, broadcasterText, infoLayout);
        }
        // Runs only after a break. It maps the id of the first missing view to its full resource
        // name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
