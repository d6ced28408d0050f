/*
 * View binding for the icon button panel: bind looks up an icon ImageView, a label TextView, a
 * button and a caption text view and stores them with the root. inflate requires a parent,
 * inflates the layout into it and binds using that parent as the root. A missing child stops
 * binding with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for icon button panel. */
public final class IconButtonPanelBinding implements ViewBinding {
    /** Root view */
    private final View rootView;

    /** Icon image */
    public final ImageView iconImage;

    /** Label text */
    public final TextView labelText;

    /** Action button */
    public final AppCompatButton actionButton;

    /** Caption text */
    public final AppCompatTextView captionText;

    private IconButtonPanelBinding(
        View rootView,
        ImageView iconImage,
        TextView labelText,
        AppCompatButton actionButton,
        AppCompatTextView captionText
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.captionText = captionText;
    }

    /** Binds views. */
    public static IconButtonPanelBinding bind(View rootView) {
        // Holds the ID of the lookup in progress so the throw can report which child was absent.
        int id;

        missingId: {
            id = IdIds.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) { break missingId; }

            // The label is found under panel_title and the button under action_button, the same
            // IDs PanelButtonsBinding binds as its title and secondary button.
            id = IdIds.panel_title;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) { break missingId; }

            id = IdIds.action_button;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) { break missingId; }

            id = IdIds.caption_text;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) { break missingId; }

            return new IconButtonPanelBinding(rootView, iconImage, labelText, actionButton, captionText);
        }

        // Only reached by break; for example, a missing action_button leaves id at that value and
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Inflates and binds views. */
    public static IconButtonPanelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        int resource = StringIds.icon_button_panel;
        // Inflating with parent as root attaches the views to it, so bind(parent) finds them as
        // parent's descendants.
        inflater.inflate(resource, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
