/*
 * Collects references to twenty views of the detail content layout, among them ConstraintLayout
 * helpers such as a Barrier and a Group alongside the custom MiniEpgView, PlayerNicamRatingView
 * and DetailUpsellView. inflate attaches the layout to a required parent and then bind walks a
 * chain of twenty id lookups beneath that parent. Every lookup must succeed before the constructor
 * runs, so an instance never holds a null child field. The parent, or whatever view is passed to
 * bind, becomes the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.shared.presentation.ui.components.view.PlayerNicamRatingView;
import nl.norvovo.tv.presentation.ui.detail.view.DetailUpsellView;
import nl.norvovo.tv.presentation.ui.detail.view.MiniEpgView;

public final class DetailContentBinding implements ViewBinding {
    /**
     * Not one of the twenty child views; this is the view bind searched, which after inflate is
     * the parent.
     */
    private final View rootView;

    public final ImageView posterImage;

    public final ImageView channelLogo;

    /**
     * Declared as a plain TextView, so bind's cast accepts any TextView at detail_title, whereas
     * subtitleText and descriptionText require AppCompatTextView.
     */
    public final TextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView descriptionText;

    public final ImageView badgeImage;

    /**
     * Also a plain TextView, looked up by time_text.
     */
    public final TextView timeText;

    public final AppCompatTextView genreText;

    public final AppCompatTextView ageText;

    public final AppCompatTextView durationText;

    /**
     * A ConstraintLayout helper found by content_barrier. It is bound like any other child, and a
     * missing barrier fails bind just as a missing text view would.
     */
    public final Barrier contentBarrier;

    public final AppCompatTextView ratingText;

    public final MiniEpgView miniEpg;

    public final PlayerNicamRatingView nicamRating;

    /**
     * Bound from detail_group. As a ConstraintLayout Group it is a view in the hierarchy and must
     * be present for bind to succeed.
     */
    public final Group detailGroup;

    /**
     * Bound from detail_progress rather than from an id matching the field name.
     */
    public final ProgressBar progressBar;

    /**
     * leftText and rightText come from left_text and right_text; both are AppCompatTextView, bound
     * by the seventeenth and eighteenth lookups.
     */
    public final AppCompatTextView leftText;

    public final AppCompatTextView rightText;

    public final LinearLayout infoLayout;

    public final DetailUpsellView upsellView;

    /**
     * Parameters arrive in the same order as the lookups in bind, and each is stored in the field
     * of the matching position. Reordering either list without the other would swap views of equal
     * type, such as the eight AppCompatTextView arguments, with no compile error.
     */
    private DetailContentBinding(View view, ImageView imageView, ImageView imageView2, TextView textView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, ImageView imageView3, TextView textView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, Barrier barrier, AppCompatTextView appCompatTextView6, MiniEpgView miniEpgView, PlayerNicamRatingView playerNicamRatingView, Group group, ProgressBar progressBar, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, LinearLayout linearLayout, DetailUpsellView detailUpsellView) {
        this.rootView = view;
        this.posterImage = imageView;
        this.channelLogo = imageView2;
        this.titleText = textView;
        this.subtitleText = appCompatTextView;
        this.descriptionText = appCompatTextView2;
        this.badgeImage = imageView3;
        this.timeText = textView2;
        this.genreText = appCompatTextView3;
        this.ageText = appCompatTextView4;
        this.durationText = appCompatTextView5;
        this.contentBarrier = barrier;
        this.ratingText = appCompatTextView6;
        this.miniEpg = miniEpgView;
        this.nicamRating = playerNicamRatingView;
        this.detailGroup = group;
        this.progressBar = progressBar;
        this.leftText = appCompatTextView7;
        this.rightText = appCompatTextView8;
        this.infoLayout = linearLayout;
        this.upsellView = detailUpsellView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Performs the lookups one after another from poster_image to upsell_view, each guarded by a
     * null check, so the first missing view stops the search. id is reassigned before every lookup
     * and never changed on failure, which is how the exception after the chain knows which view
     * was missing. If the thirteenth lookup, mini_epg, returns null, id still holds mini_epg, the
     * message names it, and the last seven ids are never searched.
     */
    public static DetailContentBinding bind(View view) {
        int id = IdIds.poster_image;
        // Each cast assumes the view at that id has the stated type. A view of another type would
        // raise ClassCastException here rather than the missing-view NullPointerException.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = IdIds.channel_logo;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = IdIds.detail_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = IdIds.detail_subtitle;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView != null) {
                        id = IdIds.detail_description;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView2 != null) {
                            id = IdIds.badge_image;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView3 != null) {
                                id = IdIds.time_text;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    id = IdIds.genre_text;
                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (appCompatTextView3 != null) {
                                        id = IdIds.age_text;
                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (appCompatTextView4 != null) {
                                            id = IdIds.duration_text;
                                            AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (appCompatTextView5 != null) {
                                                id = IdIds.content_barrier;
                                                Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, id);
                                                if (barrier != null) {
                                                    id = IdIds.rating_text;
                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                    if (appCompatTextView6 != null) {
                                                        id = IdIds.mini_epg;
                                                        // The custom views are cast to their concrete
                                                        // classes, so the layout must declare these types or
                                                        // subclasses at mini_epg, nicam_rating and
                                                        // upsell_view.
                                                        MiniEpgView miniEpgView = (MiniEpgView) ViewBindings.findChildViewById(view, id);
                                                        if (miniEpgView != null) {
                                                            id = IdIds.nicam_rating;
                                                            PlayerNicamRatingView playerNicamRatingView = (PlayerNicamRatingView) ViewBindings.findChildViewById(view, id);
                                                            if (playerNicamRatingView != null) {
                                                                id = IdIds.detail_group;
                                                                Group group = (Group) ViewBindings.findChildViewById(view, id);
                                                                if (group != null) {
                                                                    id = IdIds.detail_progress;
                                                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                                    if (progressBar != null) {
                                                                        id = IdIds.left_text;
                                                                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (appCompatTextView7 != null) {
                                                                            id = IdIds.right_text;
                                                                            AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (appCompatTextView8 != null) {
                                                                                id = IdIds.info_layout;
                                                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (linearLayout != null) {
                                                                                    id = IdIds.upsell_view;
                                                                                    DetailUpsellView detailUpsellView = (DetailUpsellView) ViewBindings.findChildViewById(view, id);
                                                                                    if (detailUpsellView != null) {
                                                                                        // Only reached when all twenty lookups succeeded.
                                                                                        return new DetailContentBinding(view, imageView, imageView2, textView, appCompatTextView, appCompatTextView2, imageView3, textView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, barrier, appCompatTextView6, miniEpgView, playerNicamRatingView, group, progressBar, appCompatTextView7, appCompatTextView8, linearLayout, detailUpsellView);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric id left over from the failed lookup into its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Attaches the detail_content layout directly to viewGroup and binds against viewGroup, so
     * views are searched under the parent. A null parent throws NullPointerException with message
     * parent before any inflation.
     */
    public static DetailContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.detail_content, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
