/*
 * Binds the avatar and name views of a welcome screen that are merged into a host container.
 * inflate needs that container, attaches the layout's children to it and passes it to bind. bind
 * resolves the avatar first, then the name, and throws if either is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.shared.presentation.ui.profile.ProfileAvatarView;

/**
 * Binding for profiles_welcome_view (a merge layout): the avatar and name of the profile that
 * ProfilesWelcomeView shows.
 */
public final class ProfilesWelcomeViewBinding implements ViewBinding {
    /**
     * Holds the host container after inflate, since a merge layout has no root view of its own to
     * return.
     */
    private final View rootView;

    public final ProfileAvatarView profileIcon;

    public final TextView profileName;

    private ProfilesWelcomeViewBinding(View rootView, ProfileAvatarView profileIcon, TextView profileName) {
        this.rootView = rootView;
        this.profileIcon = profileIcon;
        this.profileName = profileName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfilesWelcomeViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout can only be inflated into an existing parent, which is why null is
        // refused here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.profiles_welcome_view, parent);
        return bind(parent);
    }

    public static ProfilesWelcomeViewBinding bind(View rootView) {
        int id;
        missingId: {
            // The avatar is checked before the name, so when both are missing the error names
            // profile_icon only.
            id = R.id.profile_icon;
            // A view with this id that is not a ProfileAvatarView raises ClassCastException here
            // because of the generic lookup's implicit cast.
            ProfileAvatarView profileIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileIcon == null) {
                break missingId;
            }
            id = R.id.profile_name;
            TextView profileName = ViewBindings.findChildViewById(rootView, id);
            if (profileName == null) {
                break missingId;
            }
            return new ProfilesWelcomeViewBinding(rootView, profileIcon, profileName);
        }
        // getResourceName reports the id as "package:id/name", giving a readable cause when the
        // layout and this class disagree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
