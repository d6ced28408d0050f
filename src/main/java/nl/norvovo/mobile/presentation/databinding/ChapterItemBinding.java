/*
 * Holds typed references to the time and title text views of one chapter row, found once by id so
 * callers never search the row again. Every path ends in bind, which looks up both children and
 * throws on the first one it can't find, so a layout lacking either id fails at bind time rather
 * than on first use.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for chapter_item: one chapter row of ChaptersView: start time and title.
 */
public final class ChapterItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView time;

    public final TextView title;

    private ChapterItemBinding(LinearLayout rootView, TextView time, TextView title) {
        this.rootView = rootView;
        this.time = time;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching; the caller adds the
     * returned row itself.
     */
    public static ChapterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach, so it returns the row's own root; attaching is done
     * afterwards by addView, which needs a non-null parent when attachToParent is true.
     */
    public static ChapterItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChapterItemBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that wasn't
        // found, so one error path serves both views; time is looked up first, so when both are
        // missing the message names time.
        missingId: {
            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, so a row whose root is any other view type throws
            // ClassCastException here.
            return new ChapterItemBinding((LinearLayout) rootView, time, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
