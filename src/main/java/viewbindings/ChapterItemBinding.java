/*
 * Holds the two text views of a chapter row under its LinearLayout root. inflate creates the row
 * and attaches it to a parent only when asked. bind looks the two views up and fails on the first
 * one that is missing.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_chapter_item: one chapter row of the player components' ChaptersView: duration and title.
 */
public final class ChapterItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView durationText;

    public final TextView titleText;

    private ChapterItemBinding(LinearLayout rootView, TextView durationText, TextView titleText) {
        this.rootView = rootView;
        this.durationText = durationText;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChapterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, is passed with attach false so that it only supplies the row's
        // layout params; attaching is done separately through addView.
        View root = inflater.inflate(R.layout.view_chapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChapterItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other view makes this cast throw.
            return new ChapterItemBinding((LinearLayout) rootView, durationText, titleText);
        }
        // This is reached only through a break, so id holds the first missing view in the order
        // duration, then title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
