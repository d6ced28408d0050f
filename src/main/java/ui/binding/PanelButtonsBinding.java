/*
 * View binding for the panel buttons layout: bind looks up a primary button, a title TextView, a
 * second button and a subtitle text view and stores them with the root. inflate requires a parent,
 * inflates into it, and binds with that parent as root. A missing view aborts with a
 * NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.StringIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for panel buttons. */
public final class PanelButtonsBinding implements ViewBinding {
    /** Root view */
    private final View rootView;

    /** Primary button */
    public final AppCompatButton primaryButton;

    /** Title text */
    public final TextView titleText;

    /** Secondary button */
    public final AppCompatButton secondaryButton;

    /** Subtitle text */
    public final AppCompatTextView subtitleText;

    private PanelButtonsBinding(
        View rootView,
        AppCompatButton primaryButton,
        TextView titleText,
        AppCompatButton secondaryButton,
        AppCompatTextView subtitleText
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.secondaryButton = secondaryButton;
        this.subtitleText = subtitleText;
    }

    /** Binds views. */
    public static PanelButtonsBinding bind(View rootView) {
        // Stores the ID being looked up so the exception after the block names the absent view.
        int id;

        missingId: {
            id = IdIds.primary_button;
            AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) { break missingId; }

            id = IdIds.panel_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            // The secondary button uses action_button and the subtitle uses caption_text, the same
            // IDs IconButtonPanelBinding binds as its action button and caption.
            id = IdIds.action_button;
            AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) { break missingId; }

            id = IdIds.caption_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) { break missingId; }

            return new PanelButtonsBinding(rootView, primaryButton, titleText, secondaryButton, subtitleText);
        }

        // Only reached via break; for example, if primary_button is absent no further lookups run
        // and the message names primary_button's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** Inflates and binds views. */
    public static PanelButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is both the inflation target and the root passed to bind, so it cannot be null.
        if (parent == null) { throw new NullPointerException("parent"); }
        int resource = StringIds.panel_buttons;
        inflater.inflate(resource, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
