/*
 * Runs the password-reset screen: the user enters an email, PasswordViewModel checks it and
 * submits it, and the screen navigates back when the view model reports success. onViewCreated
 * sets up the listeners first and then collects three view-model streams (loading, success and
 * notification), each bound to the view lifecycle. A bad email is flagged on the screen by showing
 * emailAlert and an error background, and typing clears both again. Analytics go through
 * AnalyticsViewModel, and the help button goes through a HelpViewModel scoped to the activity.
 */
package nl.norvovo.mobile.presentation.ui.password

import extensions.collect
import app.extensions2.hideKeyboard
import app.extensions2.viewBinding
import app.broadcast.NotificationDisplay
import N9.DrawableRes
import N9.LayoutRes
import instrumentation.ClickTracker
import analytics.AnalyticsViewModel
import component.BroomInjector
import component.ViewModelComponent
import entrypoint.ProfileEntryPoint
import help.HelpViewModel
import Z9.FragmentPasswordBinding
import navigation.NavigateEvent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import yb.PasswordViewModel
import yb.ThemeViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents

class PasswordFragment : Fragment(LayoutRes.FRAGMENT_PASSWORD) {
    /**
     * Read from the navigation arguments; only isDarkTheme() is used, and only to pick the
     * background.
     */
    private val themeViewModel: ThemeViewModel by navArgs()
    /**
     * Nullable, so every use below goes through binding?. and does nothing when it yields null.
     */
    private val binding: FragmentPasswordBinding? by viewBinding(FragmentPasswordBinding::bind)
    private val passwordViewModel: PasswordViewModel by lazy {
        BroomInjector.createVmProvider<PasswordViewModel>(this) { component: ViewModelComponent ->
            component.passwordViewModel()
        }
    }
    private val trackingViewModel: AnalyticsViewModel by lazy {
        BroomInjector.createVmProvider<AnalyticsViewModel>(this) { component: ViewModelComponent ->
            component.analyticsViewModel()
        }
    }

    // Shared with the hosting activity
    private val helpViewModel: HelpViewModel by lazy {
        BroomInjector.createVmProvider<HelpViewModel>(requireActivity()) { component: ViewModelComponent ->
            component.helpViewModel()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must run in onViewCreated or later, because updateBackground writes to view, which is
        // null before the view is created.
        updateBackground(themeViewModel.isDarkTheme())
        setupViews()
        observeViewModels()
        trackingViewModel.trackEvent(AnalyticsEvents.Screen.ForgotPassword)
    }

    private fun updateBackground(isDarkTheme: Boolean) {
        // A dark theme returns early and keeps the layout's own background; only a light theme
        // sets DrawableRes.BACKGROUND.
        val resourceId = if (!isDarkTheme) DrawableRes.BACKGROUND else return
        context?.let {
            view?.background = ContextCompat.getDrawable(it, resourceId)
        }
    }

    private fun setupViews() {
        addEmailTextWatcher()
        setClickListeners()
        setFocusChangeListener()
    }

    private fun observeViewModels() {
        // All three streams are collected with viewLifecycleOwner, which owns the view whose
        // binding the handlers update.
        passwordViewModel.loading().collect(viewLifecycleOwner) { loading ->
            onLoading(loading)
        }
        passwordViewModel.resetPasswordSuccess().collect(viewLifecycleOwner) {
            onResetPasswordSuccessful(it)
        }
        passwordViewModel.notification().collect(viewLifecycleOwner) {
            onNotificationDisplay(it)
        }
    }

    private fun onLoading(isLoading: Boolean) {
        binding?.apply {
            // The email field is locked while loading is true and unlocked when it turns false, so
            // the address cannot change during a request.
            email.isEnabled = !isLoading
            if (isLoading) {
                loading.show()
            } else {
                loading.hide()
            }
        }
    }

    private fun onNotificationDisplay(notification: NotificationDisplay) {
        binding?.notification?.setNotification(notification)
    }

    /**
     * The success value carries no data; any emission pops this screen off the back stack.
     */
    private fun onResetPasswordSuccessful(unit: Unit) {
        NavHostFragment
            .findNavController(this)
            .navigateUp()
    }

    private fun setClickListeners() {
        binding?.apply {
            back.setOnClickListener { view ->
                ClickTracker.track(view)
                NavHostFragment
                    .findNavController(this@PasswordFragment)
                    .navigateUp()
            }
            help.setOnClickListener { view ->
                ClickTracker.track(view)
                // Help opens the add-profile flow tagged with the HELP entry point, through the
                // view model shared with the activity.
                helpViewModel.navigate(NavigateEvent.AddProfileAction(entryPoint = ProfileEntryPoint.HELP))
            }
            submit.setOnClickListener { view ->
                ClickTracker.track(view)
                // Invalid input is never submitted and is not tracked; the user sees the alert and
                // the INPUT_ERROR background instead.
                if (passwordViewModel.isValidEmail(email.text)) {
                    trackingViewModel.trackAction(AnalyticsAction.Password.ResetSubmit)
                    // The analytics action is sent before the request, so it counts attempts, not
                    // successful resets.
                    passwordViewModel.submit(email.text.toString())
                } else {
                    emailAlert.isVisible = true
                    email.background =
                        ContextCompat.getDrawable(requireContext(), DrawableRes.INPUT_ERROR)
                }
            }
        }
    }

    private fun addEmailTextWatcher() {
        binding?.apply {
            email.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                        // Do nothing
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Fires on every text change, including a single character, so any edit
                        // clears the error state shown after a failed submit.
                        emailAlert.isVisible = false
                        email.background =
                            ContextCompat.getDrawable(requireContext(), DrawableRes.INPUT_NORMAL)
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Do nothing
                    }
                },
            )
        }
    }

    private fun setFocusChangeListener() {
        binding?.apply {
            // When focus moves to the root view, for example away from the email field, the
            // keyboard is hidden.
            root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.hideKeyboard()
                }
            }
        }
    }
}
