/*
 * Shows the profile and settings menu as a leanback browse page. When the view is created, a
 * vertical list gets a MenuListAdapter, and its callbacks send row clicks to navigation,
 * analytics, dialogs or the settings view model. The settings view model's items are observed for
 * the life of the view and passed to the adapter. Each resume asks that view model to reload the
 * items. Navigation goes out as secondary events on a view model shared with the activity, and
 * each refresh event opens profile selection.
 */
package app.settings2

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import app.analytics5.AnalyticsViewModel
import app.broadcast.NotificationDisplay
import app.broadcast.Sentiment
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import logging.Logger
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.res.ColorIds2
import app.res.R
import app.res.StringIds2
import app.ui.menu.MenuListAdapter
import app.menu.model.MenuItem
import component.ComponentHolder
import nl.norvovo.tv.presentation.databinding.TvFragmentProfileBinding
import app.profile2.ProfileModel
import ui.start.NavigationViewModel

class ProfileFragment : Fragment(R.layout.tv_fragment_profile), BrowseSupportFragment.MainFragmentAdapterProvider {

    private val binding by viewBinding(TvFragmentProfileBinding::bind)

    /**
     * This is created on first use and scoped to this fragment. The factory ignores modelClass and
     * returns the component's settings view model, so it only fits the SettingsViewModel request
     * below. Reading it before the component holder has a component throws.
     */
    private val settingsViewModel: SettingsViewModel by lazy {
        val component = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.get().settingsViewModel() as T
        }).get(SettingsViewModel::class.java)
    }

    /**
     * This follows the same lazy, fragment-scoped pattern as the settings view model. It is first
     * read by the screen-view log in onViewCreated.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val component = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.get().analyticsViewModel() as T
        }).get(AnalyticsViewModel::class.java)
    }

    // Scoped to the activity so navigation events are shared with the host
    private val profileViewModel: NavigationViewModel by lazy {
        val component = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // requireActivity throws if the fragment is not attached, so this must first be read only
        // while the fragment is attached.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.get().navigationViewModel() as T
        }).get(NavigationViewModel::class.java)
    }

    /**
     * Each refresh event reaches this method; the Unit parameter only matches the observer's
     * signature.
     */
    private fun navigateSelectProfile(@Suppress("unused") event: Unit) {
        profileViewModel.postSecondaryEvent(NavigationCommand.NavigateFragment(NavigationTarget.PROFILE_SELECT))
    }

    private fun navigateToAbout() {
        profileViewModel.postSecondaryEvent(NavigationCommand.NavigateFragment(NavigationTarget.ABOUT))
    }

    /**
     * Maps the action string of an account row to its handler. Any other value is only logged, so
     * a new action needs its own branch here.
     */
    private fun onActionClick(action: String) {
        when (action) {
            "0" -> navigateToWatchHistory()
            "1" -> navigateToAbout()
            "2" -> showDeleteConfirmation()
            "3" -> openSettings()
            "4" -> openLoginScreen()
            else -> Logger.log("Ignoring unknown action click $action")
        }
    }

    /**
     * Logs the edit event, then asks the host to open the profiles screen with editing allowed and
     * the back stack kept, under a title taken from resources.
     */
    private fun onCurrentProfileClick(currentProfile: ProfileModel.General) {
        analyticsViewModel.logEvent(AnalyticsEvent.ProfilesEdit)
        profileViewModel.postSecondaryEvent(
            NavigationCommand.NavigateProfilesFragment(
                title = requireContext().getString(StringIds2.profileEditTitle),
                allowEdit = true,
                clearBackStack = false
            )
        )
    }

    private fun openSettings() {
        val context = requireContext()
        settingsViewModel.showContextDialog(context)
    }

    /**
     * The notice appears in this screen's own notification view; if the binding or that view is
     * null, nothing is shown.
     */
    private fun onInactiveClick() {
        val text = resources.getString(StringIds2.profileInactive)
        val notification = NotificationDisplay(text, null, Sentiment.NEGATIVE, NotificationDisplay.DisplayTime.SHORT)
        binding?.notificationView?.setNotification(notification)
    }

    /**
     * Null entries are dropped before the adapter gets the list. If the adapter is not a
     * MenuListAdapter, nothing is set.
     */
    private fun onItems(items: List<MenuItem?>) {
        binding?.recyclerView?.adapter.let {
            (it as? MenuListAdapter)?.setItems(items.filterNotNull())
        }
        // The list took the focus while it had no rows: its first row takes it once they are laid out.
        binding?.recyclerView?.takeIf { it.isFocused }?.doOnNextLayout { (it as ViewGroup).getChildAt(0)?.requestFocus() }
    }

    /**
     * A new themed dialog is built each time. Confirming logs out and records the event, and
     * cancelling dismisses the dialog.
     */
    private fun showDeleteConfirmation() {
        AlertDialog.Builder(requireContext(), ColorIds2.dialogTheme)
            .setTitle(getString(StringIds2.logoutTitle))
            .setMessage(getString(StringIds2.logoutMessage))
            .setPositiveButton(getString(StringIds2.logoutConfirm)) { dialog: DialogInterface, which: Int ->
                confirmDelete(dialog, which)
            }
            .setNegativeButton (getString(StringIds2.logoutCancel)) { dialog, which ->
                cancelDelete(dialog, which)
            }
            .create()
            .show()
    }

    private fun confirmDelete(dialog: DialogInterface, which: Int) {
        // The logout is started before the analytics event is recorded.
        settingsViewModel.performLogOut()
        analyticsViewModel.logEvent(AnalyticsEvent.Logout)
    }

    private fun cancelDelete(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun openLoginScreen() {
        // Passes the nullable activity rather than a context.
        settingsViewModel.showConsentDialog(activity)
    }

    private fun navigateToWatchHistory() {
        profileViewModel.postSecondaryEvent(NavigationCommand.NavigateFragment(NavigationTarget.WATCH_HISTORY))
    }

    /**
     * Lets a BrowseSupportFragment host this fragment as its main content; each call wraps it in a
     * new adapter.
     */
    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return BrowseSupportFragment.MainFragmentAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        // The observer set up in onViewCreated delivers the reloaded items, so the list shows
        // changes made while the screen was away.
        settingsViewModel.loadSettingsItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a recreated view logs the screen again.
        analyticsViewModel.logScreenView(Destination.Profile)

        // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again each time the view is recreated.
        observeViewModels()

        val multiClick = this::onInactiveClick

        binding?.recyclerView?.apply {
            // Rows up to a screen beyond the edges stay laid out: a row below the edge that DOWN focuses keeps the
            // focus while the list scrolls to show it (one left out of a layout is recycled, the focus going back).
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                // Both entries of the two-slot array become the list's height. For a list 720 px
                // tall, 720 px of extra layout is added at the start and 720 px at the end.
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) = extraLayoutSpace.fill(height)
            }
            // Profile rows go to onCurrentProfileClick, account rows go to onActionClick, toggles
            // go to the settings view model, and onAction shows the inactive-profile notice.
            adapter = MenuListAdapter(
                onItemClick = this@ProfileFragment::onCurrentProfileClick,
                onAccountClick = this@ProfileFragment::onActionClick,
                onToggleChanged = settingsViewModel::onSettingClicked,
                onAction = multiClick
            )
            // With no item animator, the items set in onItems appear at once, without change
            // animations.
            itemAnimator = null
            // Focus may not leave the list to the right or downwards
            blockedFocusDirections = listOf(
                View.FOCUS_RIGHT,
                View.FOCUS_DOWN
            )
        }
    }

    private fun observeViewModels() {
        settingsViewModel.items.observeNonNull(viewLifecycleOwner, this::onItems)

        // Each refresh event opens profile selection through the shared navigation view model.
        settingsViewModel.refreshEvents.observeNonNull(viewLifecycleOwner, this::navigateSelectProfile)
    }
}
