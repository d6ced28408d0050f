/*
 * Binds the two views of the guide's "All"-page note, an icon and a text, to typed fields. inflate
 * adds the layout's views straight into a given parent and then binds that parent, so the parent
 * itself becomes the binding's root, while bind alone can wrap a view that is already inflated.
 * Either way each required child is looked up by id, and a missing one ends in an exception that
 * names its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_epg_all_page_note: the note of the guide's "All" page.
 */
public final class EpgAllPageNoteBinding implements ViewBinding {
    private final View rootView;

    public final ImageView icon;

    public final TextView text;

    private EpgAllPageNoteBinding(View rootView, ImageView icon, TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Without a parent there is nothing to inflate into, hence the explicit null check before
     * inflating.
     */
    public static EpgAllPageNoteBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_epg_all_page_note, parent);
        return bind(parent);
    }

    public static EpgAllPageNoteBinding bind(View rootView) {
        int id;
        // id is set before each lookup so that, on a break, the message after this block names the
        // view that was not found.
        missingId: {
            id = R.id.note_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new EpgAllPageNoteBinding(rootView, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
