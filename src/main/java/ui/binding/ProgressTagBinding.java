/*
 * Binds the progress tag layout, rooted in a ConstraintLayout, to a ProgressBar, a TagView and
 * title and subtitle text views. bind checks the four children in that order and throws naming the
 * first id it cannot find. inflate creates the view detached, adds it to parent when asked and
 * binds the inflated root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressTagBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ProgressBar progress;

    public final TagView tag;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    private ProgressTagBinding(ConstraintLayout rootLayout, ProgressBar progress, TagView tag,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.tag = tag;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ProgressTagBinding bind(View rootView) {
        // id follows each lookup, so if the title is missing the exception reports title_text even
        // though progress and tag were found.
        int id = IdIds.progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progress != null) {
            id = IdIds.tag;
            TagView tag = (TagView) ViewBindings.findChildViewById(rootView, id);
            if (tag != null) {
                id = IdIds.title_text;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = IdIds.subtitle_text;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // Casting rootView requires a ConstraintLayout root; any other type fails
                        // with ClassCastException after all children were found.
                        return new ProgressTagBinding((ConstraintLayout) rootView, progress, tag, titleText, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ProgressTagBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only provides layout parameters here; the view joins parent only when
        // attachToParent is true, and bind receives the new view.
        View root = layoutInflater.inflate(LayoutIds.progress_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
