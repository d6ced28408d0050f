/*
 * Shows a TV screen where one profile's display name can be edited or the profile deleted.
 * onViewCreated logs the screen view, wires the focus and click listeners, subscribes to the edit
 * view model and only then hands it the profile id from the navigation arguments. The view model's
 * state switches the layout between loading, error and profile modes. A completed save navigates
 * up. A deletion is confirmed in a dialog, and its result either posts a navigation command to the
 * activity-scoped view model or navigates up.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles.edit

import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.broadcast.NotificationDisplay
import component.BroomComponent
import component.injectedActivityViewModel
import component.injectedViewModel
import ui.binding.ProfileEditBinding
import app.extensions2.hideKeyboard
import app.extensions2.isDoubleClick
import app.extensions2.observeNonNull
import app.extensions2.showKeyboard
import app.extensions2.viewBinding
import instrumentation.trackClick
import app.profile2.ProfileResult
import app.profile2.ProfileModel
import app.navigation.NavigationCommand
import app.profileedit.ProfileEditFragmentArgs
import app.profileedit.ProfileEditViewModel
import res.R
import ui.start.NavigationViewModel
import app.analytics5.AnalyticsViewModel

class ProfileEditFragment : Fragment(R.layout.tv_fragment_profile_edit) {

    /**
     * Navigation arguments for this destination; only profileId is read, once, in onViewCreated.
     */
    private val argsViewModel: ProfileEditFragmentArgs by navArgs()

    /**
     * Nullable binding, so every use below goes through binding?. and does nothing when the
     * binding is null.
     */
    private val binding: ProfileEditBinding? by viewBinding(ProfileEditBinding::bind)

    private val editViewModel: ProfileEditViewModel by injectedViewModel { component: BroomComponent ->
        component.profileEditViewModel()
    }

    private val analyticsViewModel: AnalyticsViewModel by injectedViewModel { component: BroomComponent ->
        component.analyticsViewModel()
    }

    // Shared with the hosting activity
    private val messageViewModel: NavigationViewModel by injectedActivityViewModel { component: BroomComponent ->
        component.navigationViewModel()
    }

    private var profileName = ""

    private fun initFocusListener() {
        binding?.apply {
            // On TV the field gets focus through remote navigation, so gaining focus is what opens
            // the on-screen keyboard.
            displayName.setOnFocusChangeListener { _, hasFocus ->
                onDisplayNameFocusChanged(binding = this, hasFocus = hasFocus)
            }
        }
    }

    private fun onDisplayNameFocusChanged(binding: ProfileEditBinding, hasFocus: Boolean) {
        if (hasFocus) {
            activity?.showKeyboard(view = binding.displayName)
        }
    }

    /**
     * The click is tracked before the dialog is built. Nothing is shown if the fragment has no
     * context. Confirming only logs the event and asks the view model to delete; the outcome
     * arrives later through the deleted stream.
     */
    private fun showDeleteDialog(trackedView: View) {
        trackedView.trackClick()
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.profile_delete_dialog_title))
                .setMessage(ctx.getString(R.string.profile_delete_dialog_message))
                .setPositiveButton(ctx.getString(R.string.profile_delete_dialog_confirm)) { _, _ ->
                    analyticsViewModel.logEvent(event = AnalyticsEvent.ProfilesRemove)
                    editViewModel.deleteProfile()
                }
                .setNegativeButton(ctx.getString(R.string.profile_delete_dialog_cancel)) { dialog, _ -> dialog.dismiss() }
                .create()
                .apply {
                    // show() must come before getButton, because AlertDialog creates its buttons
                    // only when shown. Calling getButton earlier returns null. The content
                    // descriptions give screen readers a fuller label than the button text.
                    show()
                    getButton(AlertDialog.BUTTON_POSITIVE)
                        .contentDescription = ctx.getString(R.string.profile_delete_dialog_confirm_description)
                    getButton(AlertDialog.BUTTON_NEGATIVE)
                        .contentDescription = ctx.getString(R.string.profile_delete_dialog_cancel_description)
                }
        }
    }

    private fun initClickListeners() {
        binding?.apply {
            secondaryButton.setOnClickListener {
                it.trackClick()
                // The double-click guard stops a repeated press from sending a second update. A
                // missing field or text is sent as an empty string.
                if (!isDoubleClick()) {
                    val text = binding?.displayName?.text?.toString() ?: ""
                    editViewModel.updateDisplayName(text)
                }
            }

            delete.setOnClickListener {
                showDeleteDialog(it)
            }
        }
    }

    private fun initEditorActionListener() {
        // Enter, Done or Previous moves focus to the save button and closes the keyboard
        binding?.displayName?.setOnEditorActionListener { _, actionId, event ->
            when {
                // IME actions arrive with a null event, so the Enter key from a keyboard or remote
                // is matched on the event itself. Returning true consumes the action, and false
                // leaves other keys to the default handling.
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_PREVIOUS -> {
                    binding?.secondaryButton?.requestFocus()
                    activity?.hideKeyboard()
                    true
                }
                else -> false
            }
        }
    }

    private fun observeViewModels() {
        // The observers are bound to viewLifecycleOwner so they end with the view. They are
        // registered before setProfileId so the first state for the id is handled.
        editViewModel.state.observeNonNull(viewLifecycleOwner) { onProfileGeneralDisplay(new = it) }
        editViewModel.updated.observeNonNull(viewLifecycleOwner) { onEditFinished(new = it) }
        editViewModel.deleted.observeNonNull(viewLifecycleOwner) { onProfileDeleted(new = it) }
    }

    private fun onProfileGeneralDisplay(new: ProfileResult) {
        when (new) {
            is ProfileResult.Failure -> showError(new.notification)
            ProfileResult.Idle -> showLoading()
            is ProfileResult.Success -> showProfile(new.model)
        }
    }

    /**
     * Any emission on updated means the save finished, so the screen closes.
     */
    private fun onEditFinished(new: Unit) {
        findNavController().navigateUp()
    }

    /**
     * On true, the activity-scoped NavigationViewModel receives a command to open the profiles
     * list with a message and a cleared back stack, so this screen cannot be returned to. If the
     * fragment has no context, nothing is posted. On false, it just navigates up.
     */
    private fun onProfileDeleted(new: Boolean) {
        if (new) {
            context?.let {
                messageViewModel.postPrimaryEvent(
                    navigateEvent = NavigationCommand.NavigateProfilesFragment(
                        title = it.getString(R.string.profile_deleted_message),
                        allowEdit = true,
                        clearBackStack = true
                    )
                )
            }
        } else {
            findNavController().navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The keyboard was opened through the activity and would otherwise stay up after leaving
        // this screen.
        activity?.hideKeyboard()
    }

    /**
     * The cursor is placed after the last character: for a name of four characters the selection
     * is 4. The editor listener is set again on each success and replaces the previous one. Delete
     * is hidden when the profile is the last one.
     */
    private fun showProfile(profile: ProfileModel.General) {
        profileName = profile.displayName
        binding?.apply {
            errorView.isVisible = false
            loadingSpinner.isVisible = false
            avatar.isVisible = true
            displayName.isVisible = true

            avatar.setColor(profile.color)
            avatar.setProfileType(profile.profileType)
            displayName.setText(profile.displayName, TextView.BufferType.EDITABLE)
            displayName.setSelection(displayName.text.toString().length)
            initEditorActionListener()
            delete.visibility = if (!profile.isLast) View.VISIBLE else View.GONE
        }
    }

    /**
     * In error mode the avatar and name stay visible alongside the error view, while the spinner
     * is hidden.
     */
    private fun showError(notification: NotificationDisplay) {
        binding?.apply {
            errorView.isVisible = true
            loadingSpinner.isVisible = false
            avatar.isVisible = true
            displayName.isVisible = true

            errorView.setNotification(notification)
        }
    }

    /**
     * Loading hides the avatar and name until a Success or Failure arrives.
     */
    private fun showLoading() {
        binding?.apply {
            errorView.isVisible = false
            loadingSpinner.isVisible = true
            avatar.isVisible = false
            displayName.isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsViewModel.logScreenView(screen = Destination.EditProfileDetail)
        initFocusListener()
        initClickListeners()
        observeViewModels()
        // The id is set last so that the observers registered above receive the resulting state.
        editViewModel.setProfileId(argsViewModel.profileId)
    }
}
