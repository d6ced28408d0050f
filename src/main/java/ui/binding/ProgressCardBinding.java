/*
 * Binds the ten child views of the progress_card layout into one object: text, two TagView tags,
 * three images and a ProgressBar. inflate attaches the layout to a required parent, and bind then
 * resolves every child under that parent in a fixed order, throwing as soon as one is missing.
 * Several ids, such as card_container, card_label, card_tag and the three card_icon ids, are also
 * read by TagCardBinding, so each layout must supply them with the types its own binding casts to.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;

public final class ProgressCardBinding implements ViewBinding {
    private final View rootView;

    /**
     * Bound from card_title.
     */
    public final AppCompatTextView titleText;

    public final ConstraintLayout container;

    /**
     * infoSubtitle comes from card_subtitle and descriptionText from card_label.
     */
    public final AppCompatTextView infoSubtitle;

    public final AppCompatTextView descriptionText;

    /**
     * tagFirst is bound from card_tag_first and tagSecond from card_tag, the same id
     * TagCardBinding uses for its single tag.
     */
    public final TagView tagFirst;

    public final TagView tagSecond;

    /**
     * thumbnail, thumbnailLogo and imageThird come from card_icon_first, card_icon_second and
     * card_icon_third respectively.
     */
    public final ImageView thumbnail;

    public final ImageView thumbnailLogo;

    public final ImageView imageThird;

    /**
     * Bound from card_progress.
     */
    public final ProgressBar videoProgress;

    private ProgressCardBinding(View view, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, TagView tagView, TagView tagView2, ImageView imageView, ImageView imageView2, ImageView imageView3, ProgressBar progressBar) {
        this.rootView = view;
        this.titleText = appCompatTextView;
        this.container = constraintLayout;
        this.infoSubtitle = appCompatTextView2;
        this.descriptionText = appCompatTextView3;
        this.tagFirst = tagView;
        this.tagSecond = tagView2;
        this.thumbnail = imageView;
        this.thumbnailLogo = imageView2;
        this.imageThird = imageView3;
        this.videoProgress = progressBar;
    }

    /**
     * Returns the view bind searched, which is the parent after inflate.
     */
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Ten guarded lookups run from card_title to card_progress, and id is set before each so the
     * failure path reports the exact id that returned null. For example, with card_tag_first
     * present but card_tag absent, six lookups run and the message names card_tag.
     */
    public static ProgressCardBinding bind(View view) {
        int id = IdIds.card_title;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (appCompatTextView != null) {
            id = IdIds.card_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = IdIds.card_subtitle;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView2 != null) {
                    id = IdIds.card_label;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView3 != null) {
                        id = IdIds.card_tag_first;
                        TagView tagView = (TagView) ViewBindings.findChildViewById(view, id);
                        if (tagView != null) {
                            id = IdIds.card_tag;
                            TagView tagView2 = (TagView) ViewBindings.findChildViewById(view, id);
                            if (tagView2 != null) {
                                id = IdIds.card_icon_first;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView != null) {
                                    id = IdIds.card_icon_second;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView2 != null) {
                                        id = IdIds.card_icon_third;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView3 != null) {
                                            id = IdIds.card_progress;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                            if (progressBar != null) {
                                                // Argument order matches the constructor's parameter
                                                // list. The three AppCompatTextView and three
                                                // ImageView arguments could be swapped without a
                                                // compile error.
                                                return new ProgressCardBinding(view, appCompatTextView, constraintLayout, appCompatTextView2, appCompatTextView3, tagView, tagView2, imageView, imageView2, imageView3, progressBar);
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Requires a non-null parent; the layout is attached to it and bind is called on the parent.
     */
    public static ProgressCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.progress_card, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
