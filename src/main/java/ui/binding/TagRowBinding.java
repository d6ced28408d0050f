/*
 * View binding for a tag row: bind looks up a label text, a tag view, two images and a value text
 * and keeps them with the root. inflate requires a parent, inflates the layout into it and binds
 * that parent as root. A missing child aborts binding with a NullPointerException naming its
 * resource.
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

/** View binding for tag row. */
public final class TagRowBinding implements ViewBinding {
    /** Root view */
    private final View rootView;

    /** Label text */
    public final AppCompatTextView labelText;

    /** Tag view */
    public final TagView tagView;

    /** Icon image */
    public final ImageView thumbImage;

    /** Logo image */
    public final ImageView thumbLogo;

    /** Value text */
    public final AppCompatTextView valueText;

    private TagRowBinding(
        View rootView,
        AppCompatTextView labelText,
        TagView tagView,
        ImageView iconImage,
        ImageView logoImage,
        AppCompatTextView valueText
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.tagView = tagView;
        // The constructor's iconImage and logoImage become thumbImage and thumbLogo, matching the
        // field names DetailHeaderBinding uses for the same first_image and second_image IDs.
        this.thumbImage = iconImage;
        this.thumbLogo = logoImage;
        this.valueText = valueText;
    }

    /** Binds views. */
    public static TagRowBinding bind(View rootView) {
        // Holds the ID of the current lookup so the throw can name whichever child was missing.
        int id;

        missingId: {
            id = IdIds.label_text;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) { break missingId; }

            id = IdIds.tag_view;
            TagView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) { break missingId; }

            id = IdIds.first_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) { break missingId; }

            id = IdIds.second_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) { break missingId; }

            // The value text is found under footer_text, the ID DetailHeaderBinding binds as its
            // footer text.
            id = IdIds.footer_text;
            AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) { break missingId; }

            return new TagRowBinding(rootView, labelText, tagView, iconImage, logoImage, valueText);
        }

        // Only reached through break; for example, a missing tag_view stops before the image
        // lookups and the message names tag_view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Inflates and binds views. */
    public static TagRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        int resource = StringIds.tag_row;
        // The layout is added to parent, so bind searches parent and getRoot later returns it.
        inflater.inflate(resource, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
