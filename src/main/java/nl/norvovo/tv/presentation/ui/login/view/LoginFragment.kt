/*
 * Drives the login screen: it collects an email and password, checks the email through
 * loginViewModel, and submits them for sign-in. Results come back through observed view-model
 * streams, with loading toggling the inputs, errors showing a notification and success starting a
 * what's-new load on tourViewModel. Which of tourViewModel's three outcomes fires decides whether
 * navigationViewModel is sent to the tour, profiles or dashboard screen. onViewCreated wires every
 * listener before it registers the observers. The email field's error label visibility is shared
 * state that the text, focus and submit handlers all read or set.
 */
package nl.norvovo.tv.presentation.ui.login.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import broom.activityBroomViewModel
import broom.broomViewModel
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.solsario.LoginView
import app.network2.ViewClickInstrumentation
import app.login.LoginViewModel
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.broadcast.NotificationDisplay
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentLoginBinding
import app.screen.AnalyticsLinkType
import ui.start.NavigationViewModel
import app.analytics5.AnalyticsViewModel
import app.whatsnew3.WhatsNewViewModel

class LoginFragment : Fragment(R.layout.tv_fragment_login), LoginView {

    // view binding
    private val binding by viewBinding(TvFragmentLoginBinding::bind)

    // view models
    private val loginViewModel by broomViewModel<LoginViewModel> { it.loginViewModel() as LoginViewModel }
    private val sessionViewModel by broomViewModel<AnalyticsViewModel> { it.analyticsViewModel() }
    private val navigationViewModel by activityBroomViewModel<NavigationViewModel> { it.navigationViewModel() }
    private val tourViewModel by activityBroomViewModel<WhatsNewViewModel> { it.whatsNewViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen view is logged first, once per view creation, before any listener or observer
        // is attached.
        sessionViewModel.logScreenView(Destination.LoginUsername)
        bindSubmitButton()
        bindEmailField()
        bindPasswordField()
        observeViewModels()
    }

    /**
     * The emitted String is not read, so any authProfile emission leads to the dashboard.
     */
    private fun navigateToDashboard(state: String?) {
        navigationViewModel.postSecondaryEvent(NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD))
    }

    private fun navigateToProfiles(state: Unit) {
        // If the fragment has no context, it returns without posting any navigation.
        val title = context?.getString(R.string.profiles_title) ?: return
        navigationViewModel.postSecondaryEvent(NavigationCommand.NavigateProfilesFragment(title, false, true))
    }

    private fun navigateToTour(state: Unit) {
        navigationViewModel.postSecondaryEvent(NavigationCommand.NavigateFragment(NavigationTarget.TOUR))
    }

    /**
     * Example: true disables email, password and submit and shows the progress container, and
     * false re-enables them and hides it.
     */
    private fun onLoading(isLoading: Boolean) {
        if (binding != null) {
            binding!!.email.isEnabled = !isLoading
            binding!!.secondInputField.isEnabled = !isLoading
            binding!!.submitButton.isEnabled = !isLoading
            binding!!.progressContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * The request is sent only for a valid email, and its outcome arrives through the loading,
     * loggedIn and errorMessage observers. An invalid email shows the label and invalid
     * background, which stay until the text changes or the password field gains focus.
     */
    private fun submitLogin() {
        if (binding != null) {
            if (loginViewModel.isEmailValid(binding!!.email.getText())) {
                loginViewModel.logIn(
                    email = binding!!.email.getText().toString(),
                    password = binding!!.secondInputField.getText().toString()
                )
            } else {
                binding!!.emailInvalid.visibility = View.VISIBLE
                binding!!.email.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_input_invalid)
            }
        }
    }

    /**
     * notificationView is nullable on the binding, so the error appears only when that view is
     * present.
     */
    private fun onNotificationDisplay(notification: NotificationDisplay) {
        if (binding != null) {
            if (binding!!.notificationView != null) {
                binding!!.notificationView?.setNotification(notification)
            }
        }
    }

    /**
     * The Boolean is not read, so every loggedIn emission runs the whole success path.
     * loadWhatsNew's outcome later reaches navigateToTour, navigateToProfiles or
     * navigateToDashboard through the tourViewModel observers.
     */
    private fun onSuccess(isSuccess: Boolean) {
        if (binding != null) {
            if (binding!!.notificationView != null) {
                binding!!.notificationView?.hide()
            }
        }
        disableEmailInput()
        tourViewModel.loadWhatsNew(activity)
        sessionViewModel.logEvent(AnalyticsEvent.SuccessfulLogin(AnalyticsLinkType.USERNAME))
    }

    /**
     * Only focusability changes here, and the fields stay enabled unless onLoading disables them.
     */
    private fun disableEmailInput() {
        if (binding != null) {
            binding!!.email.isFocusable = false
            binding!!.secondInputField.isFocusable = false
        }
    }

    private fun bindSubmitButton() {
        if (binding != null) {
            // The click is passed to instrumentation before the login is submitted.
            binding!!.submitButton.setOnClickListener { view ->
                ViewClickInstrumentation.trackClick(view)
                submitLogin()
            }
        }
    }

    private fun bindEmailField() {
        if (binding != null) {
            val currentBinding = binding!!
            val email = currentBinding.email
            // Any edit clears the error label and background and restores the focused text colour.
            email.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    currentBinding.emailInvalid.visibility = View.INVISIBLE
                    currentBinding.email.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_input)
                    currentBinding.email.setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text_focused))
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            // With focus and a visible error, the plain input_text colour is used. So the focused
            // colour shows only while the email is not flagged invalid.
            email.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (currentBinding.emailInvalid.visibility == View.VISIBLE) {
                        currentBinding.email.setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text))
                    } else {
                        currentBinding.email.setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text_focused))
                    }
                } else {
                    currentBinding.email.setTextColor(ContextCompat.getColor(requireContext(), R.color.input_text))
                }
            }
            // This listener lives on the password field, so validation runs when focus moves from
            // the email to the password.
            currentBinding.secondInputField.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                validateEmailOnFocus(v, hasFocus)
            }
        }
    }

    private fun bindPasswordField() {
        if (binding != null) {
            val secondInputField = binding!!.secondInputField
            // Either the Enter key or the IME Done action submits, and the listener returns true
            // to consume the event. Every other action returns false and keeps the default
            // handling.
            secondInputField?.setOnEditorActionListener { _, actionId, keyEvent ->
                if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    submitLogin()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    private fun observeViewModels() {
        // The observers use viewLifecycleOwner, so they are tied to this view's lifecycle rather
        // than the fragment's.
        loginViewModel.loading.observeNonNull(viewLifecycleOwner, ::onLoading)
        loginViewModel.loggedIn.observeNonNull(viewLifecycleOwner, ::onSuccess)
        loginViewModel.errorMessage.observeNonNull(viewLifecycleOwner, ::onNotificationDisplay)

        // Each tour outcome maps to one destination: whatsNewLive to the tour, authError to
        // profiles and authProfile to the dashboard.
        tourViewModel.whatsNewLive.observeNonNull(viewLifecycleOwner, ::navigateToTour)
        tourViewModel.authError.observeNonNull(viewLifecycleOwner, ::navigateToProfiles)
        tourViewModel.authProfile.observeNonNull(viewLifecycleOwner, ::navigateToDashboard)
    }

    /**
     * Only gaining focus does anything here. Hiding the label uses INVISIBLE rather than GONE, so
     * its layout space is kept.
     */
    private fun validateEmailOnFocus(view: View?, hasFocus: Boolean) {
        if (binding != null) {
            if (hasFocus) {
                if (loginViewModel.isEmailValid(binding!!.email.getText())) {
                    binding!!.emailInvalid.visibility = View.INVISIBLE
                    binding!!.email.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_input)
                } else {
                    binding!!.emailInvalid.visibility = View.VISIBLE
                    binding!!.email.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_input_invalid)
                }
            }
        }
    }
}
