/*
 * Wraps the inflated fragment_profile_select layout in an object with typed, non-null references
 * to five child views and its ConstraintLayout root. The inflate methods create the view tree and
 * pass its root to bind, and bind also works on a root inflated elsewhere. bind finds each view by
 * ID in a fixed order. It returns the full binding only when every view is found, and otherwise
 * throws with the resource name of the first missing one. Every field is final, so a binding never
 * changes after it is built.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;
import nl.norvovo.mobile.presentation.ui.profile.profiles.view.ProfilesContinueErrorView;
import nl.norvovo.mobile.presentation.ui.profile.profiles.view.ProfilesInternetErrorView;

/**
 * Binding for fragment_profile_select: the profile list, spinner, the two profile error views and the error notification of ProfileSelectFragment.
 */
public final class FragmentProfileSelectBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final EpoxyRecyclerView epoxyRecyclerView;

    public final ProgressBar loadingSpinner;

    public final ProfilesContinueErrorView profilesContinueErrorView;

    public final ProfilesInternetErrorView profilesInternetErrorView;

    public final NotificationView errorView;

    /**
     * Private, so only bind calls it, and only after all five lookups return views.
     */
    private FragmentProfileSelectBinding(ConstraintLayout rootView, EpoxyRecyclerView epoxyRecyclerView, ProgressBar loadingSpinner, ProfilesContinueErrorView profilesContinueErrorView, ProfilesInternetErrorView profilesInternetErrorView, NotificationView errorView) {
        this.rootView = rootView;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.loadingSpinner = loadingSpinner;
        this.profilesContinueErrorView = profilesContinueErrorView;
        this.profilesInternetErrorView = profilesInternetErrorView;
        this.errorView = errorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentProfileSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentProfileSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the new root, not parent, which bind needs. When
        // attachToParent is true the root is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_profile_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileSelectBinding bind(View rootView) {
        int id;
        // Any break skips the return, and id keeps the value of the lookup that failed.
        missingId: {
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

            id = R.id.profiles_continue_error_view;
            // Both profile error views are looked up separately, and each one is required: if
            // either is absent, bind throws.
            ProfilesContinueErrorView profilesContinueErrorView = ViewBindings.findChildViewById(rootView, id);
            if (profilesContinueErrorView == null) {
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

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new FragmentProfileSelectBinding((ConstraintLayout) rootView, epoxyRecyclerView, loadingSpinner, profilesContinueErrorView, profilesInternetErrorView, errorView);
        }
        // Example: if epoxy_recycler_view and loading_spinner exist but
        // profiles_continue_error_view does not, id is that ID here and its resource name ends the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
