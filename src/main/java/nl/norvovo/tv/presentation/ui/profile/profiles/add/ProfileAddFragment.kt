/*
 * Runs a TV screen for creating a profile, where the user types a display name and switches the
 * profile type before submitting through ProfileCreateViewModel. Clicks and the name field's
 * editor action are passed to the view model. Its events, limitReached and profileType streams are
 * observed for the view's lifetime and drive the spinner, error view, type artwork, a limit dialog
 * and back navigation. Listeners and observers are wired in onViewCreated before focus is placed
 * on the name field.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles.add

import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics2.Destination
import app.analytics5.AnalyticsViewModel
import app.broadcast.NotificationDisplay
import app.extensions2.hideKeyboard
import app.extensions2.isDoubleClick
import app.extensions2.observeNonNull
import app.extensions2.showKeyboard
import app.extensions2.viewBinding
import app.network2.ViewClickInstrumentation
import app.profile.viewmodel.ProfileCreateViewModel
import component.broomViewModels
import app.profile.ProfileType
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentProfileAddBinding
import app.profile2.NotificationStatus

class ProfileAddFragment : Fragment(R.layout.tv_fragment_profile_add) {
    /**
     * Nullable binding, so every view access below uses safe calls and does nothing when no view
     * is bound.
     */
    private val binding by viewBinding(TvFragmentProfileAddBinding::bind)

    private val addViewModel: ProfileCreateViewModel by broomViewModels { it.profileCreateViewModel() }
    private val typeViewModel: AnalyticsViewModel by broomViewModels { it.analyticsViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a recreated view logs the screen again.
        typeViewModel.logScreenView(Destination.AddProfileDetail)

        setupClickListeners()
        setupEditorAction()
        observeViewModels()

        // Focus is requested before the focus listener exists, so this first focus does not go
        // through that listener's showKeyboard call.
        binding?.displayName?.requestFocus()
        setupDisplayNameFocus()
    }

    private fun setupDisplayNameFocus() =
        binding?.apply {
            displayName.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.showKeyboard(displayName)
                }
            }
        }

    private fun setupClickListeners() = with(binding) {
        // Both the content area and the switch route to onCloseClicked, so tapping either one
        // toggles the profile type.
        this?.contentLayout?.setOnClickListener { onCloseClicked(it) }
        this?.toggleSwitch?.setOnClickListener { onCloseClicked(it) }
        this?.actionButton?.setOnClickListener { onSubmitClicked(it) }
    }

    private fun setupEditorAction() {
        // Hardware Enter, Done or Previous all move focus to the submit button and hide the
        // keyboard, returning true to consume the action. Any other action returns false and keeps
        // default handling. The event is checked for null because IME actions can arrive without a
        // key event.
        binding?.displayName?.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_PREVIOUS
            ) {
                binding?.actionButton?.requestFocus()
                activity?.hideKeyboard()
                true
            } else {
                false
            }
        }
    }

    private fun observeViewModels() {
        // Observers are bound to viewLifecycleOwner, so they detach on onDestroyView and are
        // attached again for a new view.
        addViewModel.events.observeNonNull(viewLifecycleOwner, ::onProfileAddDisplay)
        addViewModel.limitReached.observeNonNull(viewLifecycleOwner, ::onProfilesLimitReached)
        addViewModel.profileType.observeNonNull(viewLifecycleOwner, ::onProfileType)
    }

    private fun onProfileAddDisplay(display: NotificationStatus) {
        // Empty is treated as completion, so the screen closes instead of drawing a state.
        when (display) {
            is NotificationStatus.Error -> showError(display = display.notification)
            NotificationStatus.Loading -> showLoading()
            NotificationStatus.Empty -> navigateBack()
        }
    }

    /**
     * Only this method and showLoading change errorView visibility, so an error stays shown until
     * loading starts again.
     */
    private fun showError(display: NotificationDisplay) = binding?.run {
        loadingSpinner.isVisible = false
        errorView.isVisible = true
        errorView.setNotification(display)
    }

    private fun showLoading() = binding?.run {
        loadingSpinner.isVisible = true
        errorView.isVisible = false
    }

    /**
     * The payload is ignored. The dialog's single button closes this screen.
     */
    private fun onProfilesLimitReached(unit: Unit) {
        context?.let {
            AlertDialog.Builder(it)
                .setTitle(it.getString(R.string.profile_create_limit_title))
                .setMessage(it.getString(R.string.profile_create_limit_message))
                .setPositiveButton(it.getString(R.string.scanner_no_connection_action_retry)) { _, _ ->
                    navigateBack()
                }
                .create()
                .show()
        }
    }

    private fun onProfileType(profileType: ProfileType) = binding?.run {
        // Only CHILD_YOUNG checks the switch. ADULT and any other type leave it unchecked.
        toggleSwitch.isChecked = profileType == ProfileType.CHILD_YOUNG

        when (profileType) {
            ProfileType.ADULT -> {
                imageView.setImageResource(R.drawable.adult_notransparant)
                contentLayout.setBackgroundResource(R.drawable.button_profile_add_selected_background)

                // Adult text uses a selector ColorStateList, so its colour follows view state. The
                // child branch below sets one fixed colour instead.
                val textColor = ResourcesCompat.getColorStateList(
                    root.resources,
                    R.color.profile_add_text_selector,
                    root.context.theme
                )

                val strokeColor = ResourcesCompat.getColorStateList(
                    root.resources,
                    R.color.grey_7,
                    root.context.theme
                )

                statusText.setTextColor(textColor)
            }

            ProfileType.CHILD_YOUNG -> {
                imageView.setImageResource(R.drawable.child_notransparant)
                contentLayout.setBackgroundResource(R.drawable.button_profile_add_unselected_background)

                val textColor = ResourcesCompat.getColor(
                    root.resources,
                    R.color.grey_9,
                    root.context.theme
                )
                val strokeColor = ResourcesCompat.getColor(
                    root.resources,
                    R.color.white,
                    root.context.theme
                )

                statusText.setTextColor(textColor)
            }

            else -> {}
        }
    }

    private fun onSubmitClicked(view: View) {
        ViewClickInstrumentation.trackClick(view)
        // The click is tracked even when a double click suppresses the submit. A blank field or a
        // missing binding sends an empty string.
        if (!isDoubleClick()) {
            addViewModel.submitProfile(binding?.displayName?.text?.toString().orEmpty())
        }
    }

    private fun onCloseClicked(view: View) {
        ViewClickInstrumentation.trackClick(view)
        // The new type reaches onProfileType through the profileType observer, which redraws the
        // artwork.
        addViewModel.toggleProfileType()
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The name field may have opened the keyboard, so it is hidden when the view goes away.
        activity?.hideKeyboard()
    }
}
