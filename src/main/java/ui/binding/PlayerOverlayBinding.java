/*
 * View binding for the player overlay layout: bind resolves thirteen required children (poster and
 * logo images; title, duration, description, genre, cast and rating texts; a scroll container, a
 * notification view, a progress bar, a NICAM rating view and an info layout) and keeps them with
 * the root cast to ConstraintLayout. The class has no inflate method, so bind is applied to a root
 * that is already inflated. Lookups run in field order, and the first missing child aborts binding
 * with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import nl.norvovo.shared.presentation.ui.components.view.PlayerNicamRatingView;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

import app.res.IdIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for player overlay. */
public final class PlayerOverlayBinding implements ViewBinding {
    /** Root layout */
    private final ConstraintLayout rootLayout;

    /** Poster image */
    public final ImageView posterImage;

    /** Title text */
    public final AppCompatTextView titleText;

    /** Logo image */
    public final ImageView logoImage;

    /** Scroll container */
    public final NestedScrollView scrollContainer;

    /** Notification view */
    public final TvNotificationView notificationView;

    /** Duration text */
    public final AppCompatTextView durationText;

    /** Progress bar */
    public final ProgressBar progressBar;

    /** NICAM rating view */
    public final PlayerNicamRatingView nicamRatingView;

    /** Info layout */
    public final LinearLayout infoLayout;

    /** Description text */
    public final AppCompatTextView descriptionText;

    /** Genre text */
    public final AppCompatTextView genreText;

    /** Cast text */
    public final AppCompatTextView castText;

    /** Rating text */
    public final AppCompatTextView ratingText;

    private PlayerOverlayBinding(
        ConstraintLayout rootLayout,
        ImageView posterImage,
        AppCompatTextView titleText,
        ImageView logoImage,
        NestedScrollView scrollContainer,
        TvNotificationView notificationView,
        AppCompatTextView durationText,
        ProgressBar progressBar,
        PlayerNicamRatingView nicamRatingView,
        LinearLayout infoLayout,
        AppCompatTextView descriptionText,
        AppCompatTextView genreText,
        AppCompatTextView castText,
        AppCompatTextView ratingText
    ) {
        this.rootLayout = rootLayout;
        this.posterImage = posterImage;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.scrollContainer = scrollContainer;
        this.notificationView = notificationView;
        this.durationText = durationText;
        this.progressBar = progressBar;
        this.nicamRatingView = nicamRatingView;
        this.infoLayout = infoLayout;
        this.descriptionText = descriptionText;
        this.genreText = genreText;
        this.castText = castText;
        this.ratingText = ratingText;
    }

    /** Binds views. */
    public static PlayerOverlayBinding bind(View rootView) {
        // Tracks the ID of the current lookup; it is the only state carried out of the labeled
        // block to the throw.
        int id;

        // Each of the thirteen lookups breaks out on null, so the constructor is reached only when
        // every child was found.
        missingId: {
            id = IdIds.overlay_poster;
            // findChildViewById is generic, so assigning its result to a typed local casts it; a
            // view of another class under this ID throws ClassCastException instead of reaching
            // the null check.
            ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
            if (posterImage == null) { break missingId; }

            id = IdIds.overlay_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            id = IdIds.overlay_logo;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) { break missingId; }

            id = IdIds.scroll_container;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) { break missingId; }

            // The notification view is looked up under overlay_notification, not the
            // notification_view ID used by the empty-state bindings.
            id = IdIds.overlay_notification;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) { break missingId; }

            id = IdIds.duration_text;
            AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) { break missingId; }

            // The progress bar shares the progress_bar ID that EmptyNotificationBinding and
            // EmptyProgressBinding bind as their loading bar.
            id = IdIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) { break missingId; }

            id = IdIds.nicam_rating;
            PlayerNicamRatingView nicamRatingView = ViewBindings.findChildViewById(rootView, id);
            if (nicamRatingView == null) { break missingId; }

            id = IdIds.info_layout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) { break missingId; }

            id = IdIds.description_text;
            AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) { break missingId; }

            id = IdIds.genre_text;
            AppCompatTextView genreText = ViewBindings.findChildViewById(rootView, id);
            if (genreText == null) { break missingId; }

            id = IdIds.cast_text;
            AppCompatTextView castText = ViewBindings.findChildViewById(rootView, id);
            if (castText == null) { break missingId; }

            id = IdIds.rating_text;
            AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) { break missingId; }

            // The cast to ConstraintLayout happens only after all lookups succeed, so a wrongly
            // typed root throws ClassCastException rather than the missing-view exception.
            return new PlayerOverlayBinding(
                (ConstraintLayout) rootView,
                posterImage,
                titleText,
                logoImage,
                scrollContainer,
                notificationView,
                durationText,
                progressBar,
                nicamRatingView,
                infoLayout,
                descriptionText,
                genreText,
                castText,
                ratingText
            );
        }

        // Reached only through break; for example, if everything up to info_layout is found but
        // description_text is absent, id holds description_text and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout stored at bind time, the same object that was passed in as
        // rootView.
        return rootLayout;
    }
}
