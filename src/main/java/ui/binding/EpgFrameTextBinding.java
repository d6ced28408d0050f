/*
 * Binds the epg frame text layout, whose root must be a ConstraintLayout, to typed fields for a
 * separator, a FrameLayout container and two text views. inflate creates the layout without
 * attaching it and adds it to the parent only when asked. bind then checks each child in turn and
 * wraps the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpgFrameTextBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final FrameLayout container;

    public final View separator;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Narrows the return type to ConstraintLayout; it is the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private EpgFrameTextBinding(ConstraintLayout rootLayout, View separator, FrameLayout container,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static EpgFrameTextBinding bind(View rootView) {
        int id = IdIds.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
            id = IdIds.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = IdIds.title_text;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = IdIds.subtitle_text;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // The root cast succeeds only when the bound view is a ConstraintLayout;
                        // any other root gives ClassCastException even when all four children
                        // exist.
                        return new EpgFrameTextBinding((ConstraintLayout) rootView, separator, container, titleText, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static EpgFrameTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the new view layout parameters from parent
        // without adding it. The view is added only when attachToParent is true, and bind receives
        // the inflated root, not parent.
        View root = layoutInflater.inflate(LayoutIds.epg_frame_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
