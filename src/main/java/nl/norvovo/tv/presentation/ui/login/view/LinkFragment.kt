/*
 * Runs the TV device-link login screen. On view creation it logs a screen view, wires the cancel
 * button, subscribes to the view models' LiveData and only then starts the link flow. A Start
 * state shows the user code, an Error state shows a notification and may restart the session, and
 * an IdleState asks the activity-scoped WhatsNewViewModel to load. That view model's three outputs
 * each post a navigation command to the shared NavigationViewModel, while any link session result
 * finishes the activity. The idle timer is stopped in onPause and reset in onResume.
 */
package nl.norvovo.tv.presentation.ui.login.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsEvent
import app.analytics2.Destination
import component.BroomInjector
import app.solsario.LoginView
import app.extensions2.observeNonNull
import app.extensions2.viewBinding
import app.login.LoginViewModel
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentLinkBinding
import app.devicelogin.DeviceLoginState
import ui.start.NavigationViewModel
import app.analytics5.AnalyticsViewModel
import app.whatsnew3.WhatsNewViewModel

internal class LinkFragment : Fragment(R.layout.tv_fragment_link), LoginView {
    /**
     * The binding is nullable, so every access below goes through a null-safe call and does
     * nothing when no view is bound.
     */
    private val binding: TvFragmentLinkBinding? by viewBinding(TvFragmentLinkBinding::bind)

    // View models are created by the Broom component; the injector must be initialized first.
    private val linkViewModel: LoginViewModel by lazy {
        val componentProvider = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The factory ignores modelClass and returns loginViewModel() for any request, so the
        // unchecked cast only holds because the lookup asks for LoginViewModel::class.java. The
        // fragment's own store caches the instance, so the factory runs once per store.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                componentProvider.get().loginViewModel() as T
        })[LoginViewModel::class.java]
    }
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val componentProvider = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                componentProvider.get().analyticsViewModel() as T
        })[AnalyticsViewModel::class.java]
    }
    /**
     * This view model and the tour view model are scoped to the activity through
     * requireActivity(), so other fragments of that activity get the same instances. The first
     * access throws if the fragment is not attached at that moment.
     */
    private val navigationViewModel: NavigationViewModel by lazy {
        val componentProvider = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                componentProvider.get().navigationViewModel() as T
        })[NavigationViewModel::class.java]
    }
    private val tourViewModel: WhatsNewViewModel by lazy {
        val componentProvider = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                componentProvider.get().whatsNewViewModel() as T
        })[WhatsNewViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsViewModel.logScreenView(Destination.LoginLink)
        bindClickListeners()
        observeViewModels()
        // The flow starts only after observeViewModels has registered its observers, so the states
        // it emits have a receiver.
        linkViewModel.startLinkFlow()
    }

    override fun onPause() {
        // Stopping the timer before super.onPause keeps it from firing while the screen is paused;
        // onResume restarts it after super.onResume.
        linkViewModel.stopIdleTimer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        linkViewModel.resetIdleTimer()
    }

    private fun bindClickListeners() {
        binding?.let {
            it.secondaryButton.setOnClickListener(::onCancelClick)
        }
    }

    private fun observeViewModels() {
        // Every observer is tied to viewLifecycleOwner, so callbacks stop when the view is
        // destroyed, even though the fragment may survive.
        linkViewModel.isFireTv.observeNonNull(viewLifecycleOwner, ::onHideQrCode)
        linkViewModel.uiEvents.observeNonNull(viewLifecycleOwner, ::onLinkStatusUpdate)
        linkViewModel.linkSession.observeNonNull(viewLifecycleOwner) {
            activity?.finish()
        }
        tourViewModel.whatsNewLive.observeNonNull(viewLifecycleOwner, ::navigateToTour)
        tourViewModel.authError.observeNonNull(viewLifecycleOwner, ::navigateToProfiles)
        tourViewModel.authProfile.observeNonNull(viewLifecycleOwner, ::navigateToDashboard)
    }

    private fun onLinkStatusUpdate(state: DeviceLoginState) {
        // IdleState does not change this screen directly; it triggers loadWhatsNew, and the result
        // arrives through the tourViewModel observers.
        when (state) {
            is DeviceLoginState.Start -> showLinkCode(state.userCode, state.verificationUri)
            is DeviceLoginState.IdleState -> tourViewModel.loadWhatsNew(activity)
            is DeviceLoginState.Error -> showNotification(state)
        }
    }

    private fun showLinkCode(userCode: String, verificationUri: String) {
        binding?.let {
            // A fresh code hides any earlier error notification and shows the user code as the
            // primary button's text.
            it.notificationView.hide()
            it.primaryButton.text = userCode
        }
    }

    private fun showNotification(state: DeviceLoginState.Error) {
        // An invalid-subscription error restarts the link session before the notification is
        // shown, so the user gets a new session along with the message.
        if (state.isInvalidSubscription) {
            linkViewModel.restartLinkSession()
        }
        binding?.notificationView?.setNotification(state.notification)
    }

    private fun onHideQrCode(isFireTv: Boolean) {
        binding?.let {
            // Fire TV gets a plain background colour and the description without a QR code; other
            // devices get the QR background and the QR description.
            if (isFireTv) {
                it.logoImage.setBackgroundResource(designsystem.R.color.link_background)
                it.descriptionText.text = context?.getString(R.string.link_description_no_qr)
            } else {
                it.logoImage.setBackgroundResource(R.drawable.qr_bg)
                it.descriptionText.text = context?.getString(R.string.link_description_qr)
            }
        }
    }

    private fun sendLoginNavigation() {
        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.LOGIN)
        )
    }

    private fun navigateToTour(tour: Unit) {
        return navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.TOUR)
        )
    }

    private fun navigateToProfiles(profile: Unit) {
        // If the fragment has no context, no navigation is posted, because the profiles message
        // string cannot be resolved.
        context?.let {
            navigationViewModel.postSecondaryEvent(
                NavigationCommand.NavigateProfilesFragment(
                    it.getString(R.string.profiles_message), false, true
                )
            )
        }
    }

    private fun navigateToDashboard(defaultProgram: String) {
        return navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD)
        )
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The cancel button posts the LOGIN target first and then logs the switch to username
        // login.
        sendLoginNavigation()
        analyticsViewModel.logEvent(AnalyticsEvent.ProceedToUsernameLogin)
    }
}
