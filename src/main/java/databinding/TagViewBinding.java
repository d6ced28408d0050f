/*
 * Binds a tag's label and its left and right icons. inflate attaches the layout into a required
 * parent and binds that parent. bind resolves name, left icon and right icon in that order and
 * throws on the first one absent.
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
 * Binding for view_tag: label and icons of the mobile TagView.
 */
public final class TagViewBinding implements ViewBinding {
    /**
     * After inflate this is the parent passed to it, because the layout is attached there rather
     * than returned as its own tree.
     */
    private final View rootView;

    public final TextView tagName;

    /**
     * Both icons are required by bind, so this field is non-null whenever a binding exists.
     */
    public final ImageView tagIconLeft;

    public final ImageView tagIconRight;

    private TagViewBinding(View rootView, TextView tagName, ImageView tagIconLeft, ImageView tagIconRight) {
        this.rootView = rootView;
        this.tagName = tagName;
        this.tagIconLeft = tagIconLeft;
        this.tagIconRight = tagIconRight;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TagViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Null is refused since the views are attached into parent and later searched beneath it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_tag, parent);
        return bind(parent);
    }

    public static TagViewBinding bind(View rootView) {
        int id;
        // id is set before each search so that a break leaves the missing view's id for the
        // message.
        missingId: {
            id = R.id.tag_name;
            TextView tagName = ViewBindings.findChildViewById(rootView, id);
            if (tagName == null) {
                break missingId;
            }

            id = R.id.tag_icon_left;
            // Searched only after the tag name was found; if the name is missing, neither icon is
            // looked up.
            ImageView tagIconLeft = ViewBindings.findChildViewById(rootView, id);
            if (tagIconLeft == null) {
                break missingId;
            }

            id = R.id.tag_icon_right;
            ImageView tagIconRight = ViewBindings.findChildViewById(rootView, id);
            if (tagIconRight == null) {
                break missingId;
            }

            return new TagViewBinding(rootView, tagName, tagIconLeft, tagIconRight);
        }
        // Gives the "package:id/name" form of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
