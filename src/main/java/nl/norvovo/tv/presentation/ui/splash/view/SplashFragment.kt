/*
 * Runs the startup screen. When the view is created it asks the account view model to load the app
 * configuration, observes that model and the what's-new model, and starts pulsing the icon. A
 * blocked app or an available update is shown as a non-cancelable dialog. Its buttons either
 * finish the activity or tell the account model that the config step is done. Without a dialog,
 * that signal is sent at once. The refreshing flag then picks between the link screen and loading
 * what's-new, and the results become navigation commands posted to the activity-scoped navigation
 * model.
 */
package nl.norvovo.tv.presentation.ui.splash.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.analytics2.AnalyticsEvent
import app.analytics5.AnalyticsViewModel
import app.solsario.LoginView
import app.extensions2.observeNonNull
import app.extensions2.startActivitySafely
import app.extensions2.viewBinding
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import app.res.StringIds
import app.res.StringIds2
import app.whatsnew3.WhatsNewViewModel
import component.ComponentHolder
import app.config.AppConfig
import app.broadcast.NotificationDisplay
import nl.norvovo.tv.presentation.databinding.TvFragmentSplashBinding
import ui.start.NavigationViewModel

class SplashFragment : Fragment(StringIds.tv_fragment_splash), LoginView {

    /**
     * The factory ignores modelClass and returns whatever the component supplies.
     * ViewModelProvider calls it only when no instance is stored for this fragment, so later
     * accesses get the same object. First access throws IllegalStateException if
     * ComponentHolder.component is null.
     */
    private val splashViewModel: AccountViewModel by lazy {
        val injector = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The view model instance comes from the injected component.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return injector.get().accountViewModel() as T
            }
        }
        ViewModelProvider(this, factory).get(AccountViewModel::class.java)
    }

    private val sessionViewModel: AnalyticsViewModel by lazy {
        val injector = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return injector.get().analyticsViewModel() as T
            }
        }
        ViewModelProvider(this, factory).get(AnalyticsViewModel::class.java)
    }

    /**
     * Scoped to requireActivity() instead of the fragment, so the instance is shared with the host
     * activity. First access must happen while the fragment is attached, or requireActivity
     * throws.
     */
    private val navigationViewModel: NavigationViewModel by lazy {
        val injector = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return injector.get().navigationViewModel() as T
            }
        }
        ViewModelProvider(requireActivity(), factory).get(NavigationViewModel::class.java)
    }

    /**
     * Also activity-scoped, so its what's-new live data lasts longer than this fragment's view and
     * is the same instance other activity-scoped users see.
     */
    private val loginViewModel: WhatsNewViewModel by lazy {
        val injector = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return injector.get().whatsNewViewModel() as T
            }
        }
        ViewModelProvider(requireActivity(), factory).get(WhatsNewViewModel::class.java)
    }

    private val binding: TvFragmentSplashBinding? by viewBinding(TvFragmentSplashBinding::bind)

    /**
     * Because setCancelable(false) blocks back-press and outside-touch dismissal, the cancel
     * listener runs only if cancel() is called on the dialog. Callers add the buttons and call
     * show().
     */
    private fun createErrorDialog(message: String?): AlertDialog.Builder {
        return AlertDialog.Builder(requireContext())
            .setTitle(resources.getString(StringIds2.dialog_title))
            .setMessage(message)
            .setCancelable(false)
            .setOnCancelListener(::onErrorDialogCancelled)
    }

    private fun onErrorDialogCancelled(dialog: DialogInterface) {
        splashViewModel.onAppConfigFinished()
    }

    /**
     * Observing with viewLifecycleOwner removes these observers when the view is destroyed, so a
     * recreated view does not stack duplicate callbacks. This must run no earlier than
     * onViewCreated.
     */
    private fun observeViewModels() {
        splashViewModel.loggedIn.observeNonNull(viewLifecycleOwner, ::onAppConfig)
        splashViewModel.refreshing.observeNonNull(viewLifecycleOwner, ::onLoginRequired)
        splashViewModel.dialog.observeNonNull(viewLifecycleOwner, ::showError)
        loginViewModel.whatsNewLive.observeNonNull(viewLifecycleOwner, ::navigateToTour)
        loginViewModel.authError.observeNonNull(viewLifecycleOwner, ::navigateToProfiles)
        loginViewModel.authProfile.observeNonNull(viewLifecycleOwner, ::navigateToDashboard)
    }

    /**
     * The profile id is not used; any emission leads to the dashboard.
     */
    private fun navigateToDashboard(authProfileId: String) {
        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.DASHBOARD),
        )
    }

    private fun navigateToLink() {
        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.LINK),
        )
        sessionViewModel.logEvent(AnalyticsEvent.ProceedToLogin)
    }

    /**
     * Returns without navigating if the fragment is detached, because the profiles title string
     * needs a context.
     */
    private fun navigateToProfiles(unit: Unit) {
        val context =
            this.context ?: return

        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateProfilesFragment(
                context.getString(StringIds2.users),
                false,
                true,
            ),
        )
    }

    private fun navigateToTour(unit: Unit) {
        navigationViewModel.postSecondaryEvent(
            NavigationCommand.NavigateFragment(NavigationTarget.TOUR),
        )
    }

    /**
     * The notification view is hidden first, so an error shown earlier does not stay on screen.
     * Example: update available, parsable url, isRequired true gives Update (opens the link, then
     * finishes) and Close app (finishes), so startup never continues. With no url and isRequired
     * false, the buttons are OK (finishes) and Skip (continues startup).
     */
    private fun onAppConfig(config: AppConfig) {
        binding?.notificationView?.visibility = View.GONE

        if (config.isAppBlocked) {
            createErrorDialog(config.appBlockedReason)
                .setPositiveButton(resources.getString(StringIds2.button_close_app), ::finishOnAcknowledge)
                .show()
        } else if (config.update.isAvailable) {
            val dialog = createErrorDialog(config.update.text)

            // A null url skips parsing, and any parse exception becomes null. Both cases lead to
            // the plain OK button instead of Update.
            val uri = try {
                config.update.url?.let { Uri.parse(it) }
            } catch (ex: Exception) {
                null
            }

            if (uri == null) {
                dialog.setPositiveButton(resources.getString(android.R.string.ok), ::finishOnOk)
            } else {
                dialog.setPositiveButton(resources.getString(StringIds2.button_update)) { d, w ->
                    openUriAndMaybeFinish(uri, config, d, w)
                }
            }

            if (config.update.isRequired) {
                dialog.setNegativeButton(resources.getString(StringIds2.button_close_app), ::finishOnCancel)
            } else {
                dialog.setNegativeButton(resources.getString(StringIds2.button_skip), ::onSkipClicked)
            }

            dialog.show()
        } else {
            // The app is neither blocked nor has an update, so startup continues without a dialog.
            splashViewModel.onAppConfigFinished()
        }
    }

    private fun onSkipClicked(d: DialogInterface, w: Int) {
        splashViewModel.onAppConfigFinished()
    }

    private fun finishOnAcknowledge(d: DialogInterface, w: Int) {
        activity?.finish()
    }

    private fun finishOnOk(d: DialogInterface, w: Int) {
        activity?.finish()
    }

    /**
     * The link is launched through startActivitySafely before the required flag is checked.
     */
    private fun openUriAndMaybeFinish(uri: Uri, config: AppConfig, d: DialogInterface, w: Int) {
        startActivitySafely(Intent(Intent.ACTION_VIEW, uri))

        // For a mandatory update the activity finishes after the link is launched. For an optional
        // one the startup flow continues.
        if (config.update.isRequired) {
            activity?.finish()
        } else {
            splashViewModel.onAppConfigFinished()
        }
    }

    private fun finishOnCancel(d: DialogInterface, w: Int) {
        activity?.finish()
    }

    /**
     * True goes to the link screen and logs ProceedToLogin. False starts loading what's-new, and
     * that model's live data later chooses tour, profiles or dashboard.
     */
    private fun onLoginRequired(loginRequired: Boolean) {
        if (loginRequired) {
            navigateToLink()
        } else {
            loginViewModel.loadWhatsNew(activity)
        }
    }

    /**
     * Does nothing once the view binding is gone. The view is hidden again when the next config
     * arrives in onAppConfig.
     */
    private fun showError(notification: NotificationDisplay) {
        binding?.run {
            notificationView.run {
                visibility = View.VISIBLE
                setNotification(notification)
            }
        }
    }

    /**
     * Alpha fades from 1.0 to 0.5 over 6000 ms and then reverses, repeating forever, so one full
     * pulse takes 12 seconds. Nothing starts if the binding is null.
     */
    private fun startSplashAnimation() {
        binding?.run {
            val splashAnimation: Animation = AlphaAnimation(1.0f, 0.5f)
            splashAnimation.duration = 6000
            splashAnimation.repeatMode = Animation.REVERSE
            splashAnimation.repeatCount = Animation.INFINITE
            iconView.startAnimation(splashAnimation)
        }
    }

    /**
     * Loading starts before the observers are attached, and each view creation repeats the load
     * and restarts the animation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        splashViewModel.loadAppConfig()
        observeViewModels()
        startSplashAnimation()
    }

    companion object
}
