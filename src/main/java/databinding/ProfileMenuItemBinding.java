/*
 * Saves callers repeated id lookups by holding typed references to the three child views of a menu
 * item. inflate adds the layout's views straight into a parent supplied by the caller, then hands
 * that parent to bind. bind resolves icon, title and arrow in that order. It either builds the
 * binding or throws, naming the first id it could not find.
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
 * Binding for profile_menu_item: the icon, title and arrow of the mobile ProfileMenuItemView.
 */
public final class ProfileMenuItemBinding implements ViewBinding {
    /**
     * This is the view handed to bind, so after inflate it is the caller's parent rather than a
     * separate root created from the layout.
     */
    private final View rootView;

    public final ImageView icon;

    public final TextView title;

    public final ImageView arrow;

    private ProfileMenuItemBinding(View rootView, ImageView icon, TextView title, ImageView arrow) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.arrow = arrow;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfileMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is required because the two-argument inflate attaches the layout's views into
        // it; a null parent fails here with the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.profile_menu_item, parent);
        return bind(parent);
    }

    public static ProfileMenuItemBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup so that, after a break, it still holds the id that
        // came back null; for example, if only the title is absent, id equals R.id.title and the
        // error reports that name.
        missingId: {
            id = R.id.icon;
            // The lookup is generic, so a view with this id that is not an ImageView raises
            // ClassCastException at this assignment instead of giving null.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }
            return new ProfileMenuItemBinding(rootView, icon, title, arrow);
        }
        // getResourceName turns the integer id into its full "package:type/entry" form, so the
        // message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
