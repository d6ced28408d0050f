/*
 * Wraps the inflated fragment_profile_manage_tablet layout in an object with typed, non-null
 * references to five child views and its ConstraintLayout root. The inflate methods create the
 * view tree and pass its root to bind, and bind can also be given a root inflated elsewhere. bind
 * resolves the views by ID in a fixed order and either returns the full binding or throws with the
 * name of the first view it could not find. Apart from the back button, it reads the same IDs with
 * the same types as FragmentProfileManageBinding.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;
import nl.norvovo.mobile.presentation.ui.profile.profiles.view.ProfilesInternetErrorView;

/**
 * Binding for fragment_profile_manage_tablet: the tablet variant of the profile manage screen: back button, list, spinner, internet error view and error notification.
 */
public final class FragmentProfileManageTabletBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Read from R.id.back_button, while FragmentProfileManageBinding reads R.id.button_back into
     * buttonBack. Code that works with both bindings has to use the field that belongs to each
     * one.
     */
    public final ImageView backButton;

    public final EpoxyRecyclerView epoxyRecyclerView;

    public final ProgressBar loadingSpinner;

    public final ProfilesInternetErrorView profilesInternetErrorView;

    public final NotificationView errorView;

    /**
     * Private, so only bind calls it, and only after every lookup has returned a view.
     */
    private FragmentProfileManageTabletBinding(ConstraintLayout rootView, ImageView backButton, EpoxyRecyclerView epoxyRecyclerView, ProgressBar loadingSpinner, ProfilesInternetErrorView profilesInternetErrorView, NotificationView errorView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.loadingSpinner = loadingSpinner;
        this.profilesInternetErrorView = profilesInternetErrorView;
        this.errorView = errorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentProfileManageTabletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileManageTabletBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With false, inflate returns the new root rather than parent. When attachToParent is true
        // the root is added afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_profile_manage_tablet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileManageTabletBinding bind(View rootView) {
        int id;
        // A break out of this block skips the return and leaves id set to the ID that was not
        // found.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.epoxy_recycler_view;
            EpoxyRecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (epoxyRecyclerView == null) {
                break missingId;
            }

            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.profiles_internet_error_view;
            ProfilesInternetErrorView profilesInternetErrorView = ViewBindings.findChildViewById(rootView, id);
            if (profilesInternetErrorView == null) {
                break missingId;
            }

            id = R.id.error_view;
            NotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The cast requires the tablet layout's root to be a ConstraintLayout.
            return new FragmentProfileManageTabletBinding((ConstraintLayout) rootView, backButton, epoxyRecyclerView, loadingSpinner, profilesInternetErrorView, errorView);
        }
        // Example: with back_button present but epoxy_recycler_view absent, the second lookup
        // breaks out and the message names epoxy_recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
