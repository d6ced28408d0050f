/*
 * Collects the inflated fragment_profile layout into one object that holds a typed reference to
 * each of its eighteen looked-up child views, with the ScrollView root kept apart behind getRoot.
 * The two inflate methods build the view tree and hand its root to bind, which can also be called
 * on a root inflated by other means. bind looks the views up in a fixed order. It returns a
 * complete binding only when every lookup succeeds, and otherwise throws with the resource name of
 * the first view it could not find. After construction nothing changes, since every field is
 * final.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.airbnb.epoxy.EpoxyRecyclerView;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;
import nl.norvovo.mobile.presentation.ui.placement.handler.outage.view.OutageView;
import nl.norvovo.mobile.presentation.ui.profile.view.ProfileMenuItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_profile: the profile tab's profiles list, its loading, error and outage
 * views, the log-in prompt, the menu items and log out of ProfileFragment.
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Returned by getRoot and typed as ScrollView, because bind casts the root it is given to that
     * class.
     */
    private final ScrollView rootView;

    /**
     * Each public field is set once by the constructor from a lookup that bind has already checked
     * for null, so callers can read these views without null checks.
     */
    public final CastButton chromecastButton;

    public final TextView profileSelectTitle;

    public final EpoxyRecyclerView profilesEpoxyRecyclerView;

    public final ProgressBar profilesLoadingSpinner;

    /**
     * This binding types profiles_internet_error_view as NotificationView, while the manage and
     * select bindings type the same ID as ProfilesInternetErrorView; a view under this ID that is
     * not a NotificationView fails the cast in bind.
     */
    public final NotificationView profilesInternetErrorView;

    public final OutageView profilesOutageView;

    public final TextView manageProfiles;

    public final TextView logInDescription;

    public final Button logInButton;

    public final ProfileMenuItemView menuItemWatchHistory;

    public final ProfileMenuItemView menuItemInbox;

    public final LinearLayout menuGroupThree;

    public final ProfileMenuItemView menuItemSettings;

    public final ProfileMenuItemView menuItemChromecast;

    public final ProfileMenuItemView menuItemAbout;

    public final ProfileMenuItemView menuItemHelp;

    public final TextView logOut;

    public final NotificationView profileNotification;

    /**
     * Private, so bind is its only caller, and bind reaches it only after all eighteen lookups
     * return views; the argument order must match the call in bind.
     */
    private FragmentProfileBinding(ScrollView rootView, CastButton chromecastButton, TextView profileSelectTitle, EpoxyRecyclerView profilesEpoxyRecyclerView, ProgressBar profilesLoadingSpinner, NotificationView profilesInternetErrorView, OutageView profilesOutageView, TextView manageProfiles, TextView logInDescription, Button logInButton, ProfileMenuItemView menuItemWatchHistory, ProfileMenuItemView menuItemInbox, LinearLayout menuGroupThree, ProfileMenuItemView menuItemSettings, ProfileMenuItemView menuItemChromecast, ProfileMenuItemView menuItemAbout, ProfileMenuItemView menuItemHelp, TextView logOut, NotificationView profileNotification) {
        this.rootView = rootView;
        this.chromecastButton = chromecastButton;
        this.profileSelectTitle = profileSelectTitle;
        this.profilesEpoxyRecyclerView = profilesEpoxyRecyclerView;
        this.profilesLoadingSpinner = profilesLoadingSpinner;
        this.profilesInternetErrorView = profilesInternetErrorView;
        this.profilesOutageView = profilesOutageView;
        this.manageProfiles = manageProfiles;
        this.logInDescription = logInDescription;
        this.logInButton = logInButton;
        this.menuItemWatchHistory = menuItemWatchHistory;
        this.menuItemInbox = menuItemInbox;
        this.menuGroupThree = menuGroupThree;
        this.menuItemSettings = menuItemSettings;
        this.menuItemChromecast = menuItemChromecast;
        this.menuItemAbout = menuItemAbout;
        this.menuItemHelp = menuItemHelp;
        this.logOut = logOut;
        this.profileNotification = profileNotification;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater has no container to build layout params for the root
     * from, so the root's layout_ attributes are dropped until it is added somewhere.
     */
    public static FragmentProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to LayoutInflater makes it return the new root instead of parent, which bind
     * needs; parent still supplies layout params. When attachToParent is true the root is added by
     * hand afterwards, and that call needs a non-null parent.
     */
    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentProfileBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so the code after the labeled block can name the
        // view that was not found.
        int id;
        // A break out of this labeled block skips the return and falls through to the throw, so
        // any failed lookup ends the search at once.
        missingId: {
            id = R.id.chromecast_button;
            // findChildViewById searches the children of rootView and returns null when no view
            // has the ID. Its result is cast to the declared type, so a view with the right ID but
            // an incompatible class throws ClassCastException rather than reaching the missing-ID
            // message.
            CastButton chromecastButton = ViewBindings.findChildViewById(rootView, id);
            if (chromecastButton == null) {
                break missingId;
            }

            id = R.id.profile_select_title;
            TextView profileSelectTitle = ViewBindings.findChildViewById(rootView, id);
            if (profileSelectTitle == null) {
                break missingId;
            }

            id = R.id.profiles_epoxy_recycler_view;
            EpoxyRecyclerView profilesEpoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (profilesEpoxyRecyclerView == null) {
                break missingId;
            }

            id = R.id.profiles_loading_spinner;
            ProgressBar profilesLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (profilesLoadingSpinner == null) {
                break missingId;
            }

            id = R.id.profiles_internet_error_view;
            NotificationView profilesInternetErrorView = ViewBindings.findChildViewById(rootView, id);
            if (profilesInternetErrorView == null) {
                break missingId;
            }

            id = R.id.profiles_outage_view;
            OutageView profilesOutageView = ViewBindings.findChildViewById(rootView, id);
            if (profilesOutageView == null) {
                break missingId;
            }

            id = R.id.manage_profiles;
            TextView manageProfiles = ViewBindings.findChildViewById(rootView, id);
            if (manageProfiles == null) {
                break missingId;
            }

            id = R.id.log_in_description;
            TextView logInDescription = ViewBindings.findChildViewById(rootView, id);
            if (logInDescription == null) {
                break missingId;
            }

            id = R.id.log_in_button;
            Button logInButton = ViewBindings.findChildViewById(rootView, id);
            if (logInButton == null) {
                break missingId;
            }

            id = R.id.menu_item_watch_history;
            ProfileMenuItemView menuItemWatchHistory = ViewBindings.findChildViewById(rootView, id);
            if (menuItemWatchHistory == null) {
                break missingId;
            }

            id = R.id.menu_item_inbox;
            ProfileMenuItemView menuItemInbox = ViewBindings.findChildViewById(rootView, id);
            if (menuItemInbox == null) {
                break missingId;
            }

            id = R.id.menu_group_three;
            LinearLayout menuGroupThree = ViewBindings.findChildViewById(rootView, id);
            if (menuGroupThree == null) {
                break missingId;
            }

            id = R.id.menu_item_settings;
            ProfileMenuItemView menuItemSettings = ViewBindings.findChildViewById(rootView, id);
            if (menuItemSettings == null) {
                break missingId;
            }

            id = R.id.menu_item_chromecast;
            ProfileMenuItemView menuItemChromecast = ViewBindings.findChildViewById(rootView, id);
            if (menuItemChromecast == null) {
                break missingId;
            }

            id = R.id.menu_item_about;
            ProfileMenuItemView menuItemAbout = ViewBindings.findChildViewById(rootView, id);
            if (menuItemAbout == null) {
                break missingId;
            }

            id = R.id.menu_item_help;
            ProfileMenuItemView menuItemHelp = ViewBindings.findChildViewById(rootView, id);
            if (menuItemHelp == null) {
                break missingId;
            }

            id = R.id.log_out;
            TextView logOut = ViewBindings.findChildViewById(rootView, id);
            if (logOut == null) {
                break missingId;
            }

            id = R.id.profile_notification;
            NotificationView profileNotification = ViewBindings.findChildViewById(rootView, id);
            if (profileNotification == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a ScrollView.
            return new FragmentProfileBinding((ScrollView) rootView, chromecastButton, profileSelectTitle, profilesEpoxyRecyclerView, profilesLoadingSpinner, profilesInternetErrorView, profilesOutageView, manageProfiles, logInDescription, logInButton, menuItemWatchHistory, menuItemInbox, menuGroupThree, menuItemSettings, menuItemChromecast, menuItemAbout, menuItemHelp, logOut, profileNotification);
        }
        // Example: if every view up to log_in_description is present but log_in_button is absent,
        // id still holds R.id.log_in_button at the break, and getResourceName turns it into a
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
