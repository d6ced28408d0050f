/*
 * Wraps the profile_avatar_view views, two image views found below a root. inflate adds the layout
 * to a required parent and binds the parent as root. bind needs both views and otherwise throws a
 * NullPointerException naming the missing one.
 */
package sharedbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** Binding of profile_avatar_view: the avatar image and the profile-type icon on it, merged into the parent. */
public final class ProfileAvatarViewBinding implements ViewBinding {
    private final View rootView;

    public final ImageView avatar;

    public final ImageView icon;

    private ProfileAvatarViewBinding(View rootView, ImageView avatar, ImageView icon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfileAvatarViewBinding bind(View view) {
        // id is reassigned before each lookup, so when either check fails the code below names the
        // view that failed: the avatar image if it is absent, otherwise the icon.
        int id = R.id.profile_avatar_image;
        ImageView avatar = ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = R.id.profile_avatar_icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                return new ProfileAvatarViewBinding(view, avatar, icon);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ProfileAvatarViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views are attached straight to parent, which is why bind searches the
        // parent.
        inflater.inflate(R.layout.profile_avatar_view, parent);
        return bind(parent);
    }
}
