/*
 * Holds the five required views of the profiles screen, rooted in a FrameLayout. inflate produces
 * the tree and hands its root to bind. bind finds each view by id in a fixed order, throws naming
 * the first one it cannot find, and otherwise constructs the binding. Every field on a returned
 * instance is therefore non-null.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.profile.profiles.view.ProfilesContinueSelectErrorView;
import nl.norvovo.tv.presentation.ui.profile.profiles.view.ProfilesInternetErrorView;

/**
 * Binding for tv_fragment_profiles: the title, the profile list, the spinner and the two error views.
 */
public final class TvFragmentProfilesBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind's cast to FrameLayout means a layout with another root class fails
     * with ClassCastException rather than the missing-view error.
     */
    private final FrameLayout rootView;

    public final TextView titleText;

    /**
     * Declared as RecyclerView, so a subclass under profiles_recycler_view also satisfies the
     * lookup, while an unrelated class throws at the assignment in bind.
     */
    public final RecyclerView profilesRecyclerView;

    public final ProgressBar loadingSpinner;

    public final ProfilesInternetErrorView profilesInternetErrorView;

    public final ProfilesContinueSelectErrorView profilesContinueErrorView;

    private TvFragmentProfilesBinding(FrameLayout rootView, TextView titleText, RecyclerView profilesRecyclerView, ProgressBar loadingSpinner, ProfilesInternetErrorView profilesInternetErrorView, ProfilesContinueSelectErrorView profilesContinueErrorView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.profilesRecyclerView = profilesRecyclerView;
        this.loadingSpinner = loadingSpinner;
        this.profilesInternetErrorView = profilesInternetErrorView;
        this.profilesContinueErrorView = profilesContinueErrorView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentProfilesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches afterwards, so the value passed to bind is the layout's own
     * root and not the parent. The parent is still used to build the root's layout params. Passing
     * attachToParent true with a null parent makes addView throw.
     */
    public static TvFragmentProfilesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_profiles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches five ids in order: title, list, spinner, internet error, continue error. The id is
     * stored before each search so the error path knows which one failed. For example, if
     * profiles_internet_error_view is absent, the first three are found and the message names that
     * id. ViewBindings.findChildViewById looks only below rootView.
     */
    public static TvFragmentProfilesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.profiles_recycler_view;
            RecyclerView profilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (profilesRecyclerView == null) {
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

            id = R.id.profiles_continue_error_view;
            ProfilesContinueSelectErrorView profilesContinueErrorView = ViewBindings.findChildViewById(rootView, id);
            if (profilesContinueErrorView == null) {
                break missingId;
            }

            return new TvFragmentProfilesBinding((FrameLayout) rootView, titleText, profilesRecyclerView, loadingSpinner, profilesInternetErrorView, profilesContinueErrorView);
        }
        // Executed only after a break. It resolves the failing id to its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
