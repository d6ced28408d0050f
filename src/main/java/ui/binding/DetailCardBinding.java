/*
 * Holds typed references to the views of the detail card layout, including a TagView and a
 * ProgressBar. bind looks up seven children by id, one after another, and throws naming the first
 * id it cannot find. inflate attaches the layout to a non-null parent and binds that parent. Each
 * field is final and set once.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding implements ViewBinding {
    private final View rootView;

    public final ImageView badge;

    public final ImageView logo;

    public final ImageView poster;

    public final ProgressBar progress;

    public final TextView subtitleText;

    public final TagView tag;

    public final TextView titleText;

    private DetailCardBinding(View rootView, ImageView poster, TextView titleText,
            TextView subtitleText, TagView tag, ProgressBar progress, ImageView badge,
            ImageView logo) {
        this.rootView = rootView;
        this.poster = poster;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tag = tag;
        this.progress = progress;
        this.badge = badge;
        this.logo = logo;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DetailCardBinding bind(View rootView) {
        // Each step stores the id it is about to look up in id, so the exception after the nested
        // checks reports the exact view that was missing. For example, it reports detail_tag when
        // only the tag is absent.
        int id = IdIds.poster;
        ImageView poster = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (poster != null) {
            id = IdIds.detail_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = IdIds.detail_subtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = IdIds.detail_tag;
                    // The cast to TagView requires the child with this id to be that type; any
                    // other view type fails with ClassCastException rather than the missing-view
                    // message.
                    TagView tag = (TagView) ViewBindings.findChildViewById(rootView, id);
                    if (tag != null) {
                        id = IdIds.detail_progress;
                        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            // The badge field is looked up under IdIds.overlay, the same id that
                            // CardBinding stores as overlay.
                            id = IdIds.overlay;
                            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (badge != null) {
                                id = IdIds.detail_logo;
                                ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (logo != null) {
                                    return new DetailCardBinding(rootView, poster, titleText, subtitleText, tag, progress, badge, logo);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DetailCardBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // inflate with a root and no attach flag adds the views to parent, so the binding's
            // root is parent itself; a null parent throws before inflating.
            layoutInflater.inflate(LayoutIds.detail_card, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
