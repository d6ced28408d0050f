/*
 * Gives VideoRowInfoView typed access to the title, subtitle, extra text and two tags of a video
 * row. Inflation happens without attaching, and the root is added to the parent only when
 * requested. bind resolves the five children in order before creating the binding around a
 * LinearLayout root.
 */
package Z9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.TagView;

/**
 * Binding for view_video_row_info: title, subtitle, extra text and the two tags of VideoRowInfoView.
 */
public final class ViewVideoRowInfoBinding implements ViewBinding {
    /**
     * Kept as LinearLayout so getRoot can return that type without a cast.
     */
    private final LinearLayout rootView;

    public final TextView infoTitle;

    public final TextView infoSubtitle;

    public final TextView infoExtra;

    public final TagView tagStart;

    public final TagView tagEnd;

    private ViewVideoRowInfoBinding(LinearLayout rootView, TextView infoTitle, TextView infoSubtitle, TextView infoExtra, TagView tagStart, TagView tagEnd) {
        this.rootView = rootView;
        this.infoTitle = infoTitle;
        this.infoSubtitle = infoSubtitle;
        this.infoExtra = infoExtra;
        this.tagStart = tagStart;
        this.tagEnd = tagEnd;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent; the caller adds getRoot wherever it is needed.
     */
    public static ViewVideoRowInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the parent must be non-null, since the root is added to it with
     * addView after inflation.
     */
    public static ViewVideoRowInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_video_row_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A failed lookup leaves id on that view, which the exception then names. For example, a
     * layout with tag_start but no tag_end passes the first four checks and fails with a message
     * naming tag_end.
     */
    public static ViewVideoRowInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.info_title;
            TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
            if (infoTitle == null) {
                break missingId;
            }

            id = R.id.info_subtitle;
            TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (infoSubtitle == null) {
                break missingId;
            }

            id = R.id.info_extra;
            TextView infoExtra = ViewBindings.findChildViewById(rootView, id);
            if (infoExtra == null) {
                break missingId;
            }

            id = R.id.tag_start;
            TagView tagStart = ViewBindings.findChildViewById(rootView, id);
            if (tagStart == null) {
                break missingId;
            }

            id = R.id.tag_end;
            TagView tagEnd = ViewBindings.findChildViewById(rootView, id);
            if (tagEnd == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails this cast.
            return new ViewVideoRowInfoBinding((LinearLayout) rootView, infoTitle, infoSubtitle, infoExtra, tagStart, tagEnd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
