/*
 * Wraps the inflated fragment_profile_edit layout in an object that holds a typed, non-null
 * reference to each of seven child views, plus its ConstraintLayout root. The inflate methods
 * create the view tree and pass its root to bind, and bind also accepts a root inflated elsewhere.
 * bind looks the views up by ID in a fixed order and either returns a full binding or throws with
 * the name of the first view it could not find.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;
import nl.norvovo.shared.presentation.ui.profile.ProfileAvatarView;

/**
 * Binding for fragment_profile_edit: the back, save and delete buttons, avatar, name field, spinner and error view of ProfileEditFragment.
 */
public final class FragmentProfileEditBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView back;

    public final Button save;

    public final Button delete;

    public final ProfileAvatarView avatar;

    public final EditText displayName;

    public final ProgressBar loadingSpinner;

    public final NotificationView errorView;

    /**
     * Private, so only bind calls it, and only after all seven lookups return views; no field can
     * be null.
     */
    private FragmentProfileEditBinding(ConstraintLayout rootView, ImageView back, Button save, Button delete, ProfileAvatarView avatar, EditText displayName, ProgressBar loadingSpinner, NotificationView errorView) {
        this.rootView = rootView;
        this.back = back;
        this.save = save;
        this.delete = delete;
        this.avatar = avatar;
        this.displayName = displayName;
        this.loadingSpinner = loadingSpinner;
        this.errorView = errorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentProfileEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the new root instead of parent, which bind
        // needs. When attachToParent is true the root is added to parent afterwards, so parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileEditBinding bind(View rootView) {
        int id;
        // Any break leaves this block with id still set to the lookup that failed, skipping the
        // return.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.delete;
            Button delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.avatar;
            ProfileAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.display_name;
            EditText displayName = ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.error_view;
            NotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new FragmentProfileEditBinding((ConstraintLayout) rootView, back, save, delete, avatar, displayName, loadingSpinner, errorView);
        }
        // Example: with back, save, delete and avatar present but display_name absent, the fifth
        // lookup breaks out and the message carries the resource name of display_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
