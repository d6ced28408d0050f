/*
 * Binds a container, a label, one TagView and three images from the tag_card layout attached to a
 * parent. It reads six of the card ids that ProgressCardBinding also uses, with no title,
 * subtitle, second tag or progress bar. inflate attaches the layout to a required parent and bind
 * walks the six lookups under it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;

public final class TagCardBinding implements ViewBinding {
    private final View rootView;

    public final ConstraintLayout container;

    public final AppCompatTextView label;

    /**
     * Bound from card_tag.
     */
    public final TagView itemTag;

    /**
     * thumbnail, thumbnailLogo and iconThird map to card_icon_first, card_icon_second and
     * card_icon_third.
     */
    public final ImageView thumbnail;

    public final ImageView thumbnailLogo;

    public final ImageView iconThird;

    private TagCardBinding(View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, TagView tagView, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.rootView = view;
        this.container = constraintLayout;
        this.label = appCompatTextView;
        this.itemTag = tagView;
        this.thumbnail = imageView;
        this.thumbnailLogo = imageView2;
        this.iconThird = imageView3;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * Checks the six ids in order. A missing card_icon_second, for example, leaves id at that
     * value so the exception names it, and card_icon_third is not searched.
     */
    public static TagCardBinding bind(View view) {
        int id = IdIds.card_container;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = IdIds.card_label;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (appCompatTextView != null) {
                id = IdIds.card_tag;
                TagView tagView = (TagView) ViewBindings.findChildViewById(view, id);
                if (tagView != null) {
                    id = IdIds.card_icon_first;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = IdIds.card_icon_second;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = IdIds.card_icon_third;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView3 != null) {
                                return new TagCardBinding(view, constraintLayout, appCompatTextView, tagView, imageView, imageView2, imageView3);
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
     * Needs a non-null parent, which both receives the inflated views and is bound as the root.
     */
    public static TagCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.tag_card, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
