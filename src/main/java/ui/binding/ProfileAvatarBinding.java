/*
 * Binds a ProfileAvatarView and two text views from the profile_avatar layout attached to a
 * parent. bind resolves them under that parent and throws if any is missing, naming the first
 * absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.shared.presentation.ui.profile.ProfileAvatarView;

public final class ProfileAvatarBinding implements ViewBinding {
    private final View rootView;

    /**
     * Cast to the custom ProfileAvatarView, so the layout must place that class or a subclass at
     * profile_avatar.
     */
    public final ProfileAvatarView avatar;

    public final AppCompatTextView nameText;

    /**
     * Bound from secondary_text, the same id name FrameTextBinding uses for its second text view;
     * each lookup is confined to the view passed to bind.
     */
    public final AppCompatTextView subtitleText;

    private ProfileAvatarBinding(View view, ProfileAvatarView profileAvatarView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = view;
        this.avatar = profileAvatarView;
        this.nameText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Checks profile_avatar, then profile_name, then secondary_text. For example, a layout lacking
     * profile_name throws with that name and never looks for secondary_text.
     */
    public static ProfileAvatarBinding bind(View view) {
        int id = IdIds.profile_avatar;
        ProfileAvatarView profileAvatarView = (ProfileAvatarView) ViewBindings.findChildViewById(view, id);
        if (profileAvatarView != null) {
            id = IdIds.profile_name;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (appCompatTextView != null) {
                id = IdIds.secondary_text;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView2 != null) {
                    return new ProfileAvatarBinding(view, profileAvatarView, appCompatTextView, appCompatTextView2);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent must be non-null; it receives the inflated views and is returned by getRoot of
     * the new binding.
     */
    public static ProfileAvatarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.profile_avatar, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
