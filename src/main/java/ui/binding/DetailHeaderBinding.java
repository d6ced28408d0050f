/*
 * View binding for the detail header layout: bind looks up seven required child views in a fixed
 * order (title, subtitle, two tag views, two images, footer text) and stores them with the root in
 * final fields. inflate adds the layout to a non-null parent and binds against that parent, which
 * then becomes the root. The first missing view aborts binding with a NullPointerException that
 * names its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;

import app.res.IdIds;
import app.res.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for detail page. */
public final class DetailHeaderBinding implements ViewBinding {
    /** Root view */
    private final View rootView;

    /** Title text */
    public final AppCompatTextView titleText;

    /** Subtitle text */
    public final AppCompatTextView subtitleText;

    /** First tag view */
    public final TagView firstTagView;

    /** Second tag view */
    public final TagView secondTagView;

    /** First image */
    public final ImageView thumbImage;

    /** Second image */
    public final ImageView thumbLogo;

    /** Footer text */
    public final AppCompatTextView footerText;

    private DetailHeaderBinding(
        View rootView,
        AppCompatTextView titleText,
        AppCompatTextView subtitleText,
        TagView firstTagView,
        TagView secondTagView,
        ImageView firstImage,
        ImageView secondImage,
        AppCompatTextView footerText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstTagView = firstTagView;
        this.secondTagView = secondTagView;
        // The constructor's firstImage and secondImage become thumbImage and thumbLogo, so callers
        // reach the images through those field names.
        this.thumbImage = firstImage;
        this.thumbLogo = secondImage;
        this.footerText = footerText;
    }

    /** Binds views. */
    public static DetailHeaderBinding bind(View rootView) {
        // Tracks the ID currently being looked up so the exception after the block can report the
        // view that was not found.
        int id;

        // Each lookup breaks out of this labeled block on null, skipping the constructor; lookups
        // after the first failure are never made.
        missingId: {
            id = IdIds.header_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            id = IdIds.header_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) { break missingId; }

            id = IdIds.first_tag_view;
            TagView firstTagView = ViewBindings.findChildViewById(rootView, id);
            if (firstTagView == null) { break missingId; }

            // The second tag view is found by the tag_view ID, which TagRowBinding also binds as
            // its single tag view.
            id = IdIds.tag_view;
            TagView secondTagView = ViewBindings.findChildViewById(rootView, id);
            if (secondTagView == null) { break missingId; }

            id = IdIds.first_image;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) { break missingId; }

            id = IdIds.second_image;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) { break missingId; }

            id = IdIds.footer_text;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) { break missingId; }

            return new DetailHeaderBinding(
                rootView,
                titleText,
                subtitleText,
                firstTagView,
                secondTagView,
                firstImage,
                secondImage,
                footerText
            );
        }

        // Only reached via break; for example, if header_title is found but header_subtitle is
        // absent, id still holds the subtitle ID and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Inflates and binds views. */
    public static DetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected up front because the layout is inflated into parent and parent
        // is then passed to bind as the root.
        if (parent == null) { throw new NullPointerException("parent"); }
        int resource = StringIds.detail_header;
        inflater.inflate(resource, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
