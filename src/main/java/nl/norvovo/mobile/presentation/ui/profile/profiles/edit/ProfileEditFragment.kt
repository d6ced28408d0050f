/*
 * Runs the screen that renames or deletes one profile, whose id comes from the navigation
 * arguments. onViewCreated logs a view event, wires the click, focus and text listeners, and
 * subscribes to three ContentViewModel streams before asking it to load the profile. The display
 * stream switches the views between loading, error and loaded states. showProfile also stores
 * currentDisplayName, which DisplayNameWatcher reads to decide whether save is enabled. The
 * editFinished and profileDeleted streams decide how the screen is left.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.edit

import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import errors.ErrorNotification
import extensions.collect
import app.extensions2.hideKeyboard
import app.extensions2.showKeyboard
import app.extensions2.viewBinding
import help.HelpViewModel
import instrumentation.ClickTracker
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentProfileEditBinding
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileDisplay
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileModel
import profileedit.ContentViewModel
import profileedit.ProfileEditArgs
import tracking.AnalyticsViewModel

class ProfileEditFragment : Fragment(R.layout.fragment_profile_edit) {

    /* region Display */
    private fun bindClickListeners() {
        // binding is null outside the view's lifetime, and then nothing is wired.
        binding?.run {
            back.setOnClickListener(::onBackClick)
            save.setOnClickListener(::onSaveClick)
            delete.setOnClickListener(::onDeleteClick)
        }
    }
    private fun bindFocusListener() {
        binding?.run {
            displayName.setOnFocusChangeListener { _, hasFocus ->
                activity?.run {
                    // Focusing the name field opens the keyboard for it and losing focus closes
                    // it; with no activity, nothing happens.
                    if (hasFocus) showKeyboard(displayName) else hideKeyboard()
                }
            }
        }
    }
    private fun bindTextWatcher() {
        binding?.run {
            // The watcher reads currentDisplayName on every change, so showProfile must keep that
            // field current.
            displayName.addTextChangedListener(
                DisplayNameWatcher(binding = this, fragment = this@ProfileEditFragment),
            )
        }
    }
    /* endregion */

    /* region Invocations */
    private fun onBackClick(view: View) {
        ClickTracker.trackClick(view)
        activity?.hideKeyboard()
        findNavController().navigateUp()
    }
    private fun onDeleteCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
    private fun onDeleteClick(view: View) {
        ClickTracker.trackClick(view)
        // Inside run, this is the Context used for the dialog and its strings; without a context,
        // the click is only tracked.
        context?.run {
            hideKeyboard()
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_alert_title_profiles))
                .setMessage(getString(R.string.delete_alert_text_profiles))
                .setPositiveButton(getString(R.string.delete_alert_confirm_profiles), ::onDeleteConfirmed)
                .setNegativeButton(getString(R.string.delete_alert_cancel_profiles), ::onDeleteCancelled)
                .create()
            dialog.show()
            // AlertDialog creates its buttons when shown, so the accessibility descriptions are
            // set after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).contentDescription =
                getString(R.string.a11y_delete_alert_button_delete)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).contentDescription =
                getString(R.string.a11y_delete_alert_button_cancel)
        }
    }
    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {
        // The delete is tracked before deletion is requested; the outcome arrives later through
        // profileDeleted.
        eventViewModel.trackAction(AnalyticsAction.Profile.DELETE)
        profileViewModel.deleteProfile()
    }
    private fun onEditFinished(unit: Unit) {
        findNavController().navigateUp()
    }
    private fun onProfileDeleted(deleted: Boolean) {
        // A successful delete sends a Back event through the activity-scoped HelpViewModel;
        // otherwise this fragment's own nav controller goes up.
        if (deleted) {
            displayViewModel.navigate(event = NavigateEvent.Back())
        } else {
            findNavController().navigateUp()
        }
    }
    private fun onProfileDisplay(display: ProfileDisplay) {
        when (display) {
            is ProfileDisplay.Error -> showError(notification = display.notification)
            ProfileDisplay.Loading -> showLoading()
            is ProfileDisplay.Success -> showProfile(profile = display.profile)
        }
    }
    private fun onSaveClick(view: View) {
        ClickTracker.trackClick(view)
        activity?.hideKeyboard()

        profileViewModel.saveDisplayName(binding?.displayName?.text.toString())
    }
    /* endregion */

    /* region State */
    private fun observeViewModels() {
        // viewLifecycleOwner exists only while the view does, which is why observation starts in
        // onViewCreated.
        profileViewModel.displayState.collect(viewLifecycleOwner, ::onProfileDisplay)
        profileViewModel.editFinished.collect(viewLifecycleOwner, ::onEditFinished)
        profileViewModel.profileDeleted.collect(viewLifecycleOwner, ::onProfileDeleted)
    }
    private fun showProfile(profile: ProfileModel) {
        // Stored before setText because setText fires DisplayNameWatcher; the restored text then
        // equals the stored name, so save stays disabled.
        currentDisplayName = profile.displayName
        binding?.run {
            errorView.isVisible = false
            loadingSpinner.isVisible = false
            avatar.isVisible = true
            displayName.isVisible = true
            delete.isVisible = true

            avatar.setColor(profile.color)
            avatar.setProfileType(profile.profileType)
            displayName.setText(profile.displayName, TextView.BufferType.EDITABLE)
            // Puts the cursor after the last character, for example at index 5 for "Alice".
            displayName.setSelection(displayName.text.toString().length)
            // Overrides the earlier true, so a locked profile keeps the delete button hidden.
            delete.isVisible = !profile.isLocked
        }
    }
    private fun showError(notification: ErrorNotification) {
        // delete keeps whatever visibility it had, while the avatar and name stay visible beside
        // the error.
        binding?.run {
            errorView.isVisible = true
            loadingSpinner.isVisible = false
            avatar.isVisible = true
            displayName.isVisible = true
            errorView.setNotification(notification)
        }
    }
    private fun showLoading() {
        binding?.run {
            errorView.isVisible = false
            loadingSpinner.isVisible = true
            avatar.isVisible = false
            displayName.isVisible = false
            delete.isVisible = false
        }
    }
    /* endregion */

    /* region Delegates */
    private val binding: FragmentProfileEditBinding? by viewBinding(FragmentProfileEditBinding::bind)

    /**
     * Each view model is created on first access, which happens in onViewCreated while the
     * fragment is attached. The profile and display models are activity-scoped; the event model is
     * fragment-scoped.
     */
    private val profileViewModel: ContentViewModel by lazy(ProfileViewModelLazy(this))
    private val eventViewModel: AnalyticsViewModel by lazy(EventViewModelLazy(this))
    private val displayViewModel: HelpViewModel by lazy(DisplayViewModelLazy(this))
    /**
     * Parsed from the fragment's arguments on first use; reading args when there are no arguments
     * throws.
     */
    private val args: ProfileEditArgs by NavArgsLazy(
        ProfileEditArgs::class,
        FragmentArgumentsProvider(fragment = this),
    )
    /* endregion */

    /* region Fields */
    internal var currentDisplayName: String = ""
    /* endregion */

    /* region Overrides */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventViewModel.logEvent(AnalyticsEvents.ProfileEdit.VIEW)
        bindClickListeners()
        bindFocusListener()
        bindTextWatcher()
        observeViewModels()
        // Loading is requested only after the observers are registered, so their handlers are
        // already in place.
        profileViewModel.loadProfile(profileId = args.profileId)
    }
    /* endregion */
}
