/*
 * Inflates the caption layout straight into a required parent and binds its single text child. The
 * parent becomes the binding root, and bind looks up the text view in the parent's subtree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;

/**
 * Binding for caption (merged into CaptionView): the caption text.
 */
public final class CaptionBinding implements ViewBinding {
    private final View rootView;

    public final TextView textView;

    private CaptionBinding(View rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CaptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a parent and no attach flag, inflate adds the layout's views into parent itself, so
        // bind(parent) searches parent's whole subtree, including any views already there.
        inflater.inflate(R.layout.caption, parent);
        return bind(parent);
    }

    public static CaptionBinding bind(View rootView) {
        int id;
        // A break leaves id on the missing resource, so the message below names that view.
        missingId: {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new CaptionBinding(rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
