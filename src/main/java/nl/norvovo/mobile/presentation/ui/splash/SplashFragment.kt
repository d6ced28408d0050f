/*
 * Runs the splash screen: once the view exists it registers observers and then asks the startup
 * view model to load, reacting to what that model publishes. An app config result either shows a
 * blocking dialog for an error or an available update, or calls startupViewModel.cancel() with no
 * dialog. The splash-done flag routes either to the main screen or to adding a profile, and errors
 * appear in the notification view. Tour and profile-select events from the activity-scoped
 * appConfigViewModel become navigation requests sent through eventsViewModel. Each view model is
 * built lazily from the app component, so BroomInjector must be initialized before the first one
 * is touched.
 */
package nl.norvovo.mobile.presentation.ui.splash

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import appconfig.AppConfigViewModel
import di.AppComponent
import extensions.observeData
import extensions.observeEvent
import extensions.startIntent
import app.extensions2.viewBinding
import help.HelpViewModel
import component.BroomInjector
import navigation.NavigateEvent
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentSplashBinding
import nl.norvovo.shared.domain.infi.init.model.*
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import profile.ProfileEntryPoint
import profilecontinue.ProfileContinueViewModel
import startup.StartupViewModel

class SplashFragment : Fragment(R.layout.fragment_splash) {
    /**
     * Scoped to this fragment, not the activity, so this instance lives only as long as the splash
     * fragment; the injector check runs on first access, inside onViewCreated.
     */
    private val startupViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            this,
            EventsViewModelFactory(appComponent)
        ).get(StartupViewModel::class.java)
    }

    /**
     * Activity-scoped, so other fragments of the same activity that ask with the activity get this
     * same instance; StartupViewModelFactory is the factory whose create returns a
     * ProfileContinueViewModel.
     */
    private val detailViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            StartupViewModelFactory(appComponent)
        ).get(ProfileContinueViewModel::class.java)
    }

    /**
     * Activity-scoped; DetailViewModelFactory is the factory that returns the app config view
     * model.
     */
    private val appConfigViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            DetailViewModelFactory(appComponent)
        ).get(AppConfigViewModel::class.java)
    }

    /**
     * Activity-scoped; AppConfigViewModelFactory is the factory that returns the help view model
     * used here for navigation.
     */
    private val eventsViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: error("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            AppConfigViewModelFactory(appComponent)
        ).get(HelpViewModel::class.java)
    }

    /**
     * The binding can be null, which showError allows for.
     */
    private val binding by viewBinding(FragmentSplashBinding::bind)

    /**
     * Each of the four factories ignores modelClass and always returns one fixed view model, so
     * each one suits only the single get call that matches the type it returns.
     */
    private class DetailViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().appConfigViewModel() as T
    }

    private class StartupViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().profileContinueViewModel() as T
    }

    private class AppConfigViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().helpViewModel() as T
    }

    private class EventsViewModelFactory(private val appComponent: AppComponent) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent().startupViewModel() as T
    }

    /**
     * Returns the builder unshown so callers add their own buttons; setCancelable(false) stops
     * back presses and outside taps from closing the dialog, so the user must pick a button.
     */
    private fun createErrorDialog(message: String?): AlertDialog.Builder {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.app_config_dialog_title))
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setOnCancelListener {
            startupViewModel.cancel()
        }
        return builder
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before load is started.
        observeViewModels()
        startupViewModel.load()
    }

    private fun onAppConfig(appConfig: AppConfig) {
        // An error offers only a close button, which ends the activity.
        if (appConfig.hasError()) {
            createErrorDialog(appConfig.errorMessage())
                .setPositiveButton(resources.getString(R.string.app_config_dialog_close)) { _, _ ->
                    requireActivity().finish()
                }.show()
        } else if (appConfig.update().isAvailable) {
            val builder = createErrorDialog(appConfig.update().message)
            // A missing URL and a string that Uri.parse rejects both end up as null.
            val url = try {
                appConfig.update().url?.let { Uri.parse(it) }
            } catch (ex: Exception) {
                null
            }
            // Without a usable update URL the positive button only closes the app
            if (url == null) {
                builder.setPositiveButton(resources.getString(android.R.string.ok)) { _, _ ->
                    activity?.finish()
                }
            } else {
                builder.setPositiveButton(resources.getString(R.string.app_config_dialog_update)) { _, _ ->
                    startIntent(Intent(Intent.ACTION_VIEW, url))
                    // A required update closes the app once the link is open; an optional one goes
                    // on with the start, as later does.
                    if (appConfig.update().isRequired) {
                        requireActivity().finish()
                    } else {
                        startupViewModel.cancel()
                    }
                }
            }
            // Example: a required update with a URL gives an update button that opens the link and
            // finishes, plus close, which finishes too. An optional update with no URL gives OK,
            // which finishes, plus later, which calls cancel.
            if (appConfig.update().isRequired) {
                builder.setNegativeButton(resources.getString(R.string.app_config_dialog_close)) { _, _ ->
                    requireActivity().finish()
                }
            } else {
                builder.setNegativeButton(resources.getString(R.string.app_config_dialog_later)) { _, _ ->
                    startupViewModel.cancel()
                }
            }

            builder.show()
        } else {
            // Neither an error nor an update: the same cancel call the optional-update buttons
            // make, with no dialog.
            startupViewModel.cancel()
        }
    }

    private fun onSplashDone(done: Boolean) {
        when {
            done -> {
                // activity may be null if the fragment is no longer attached; it is passed on as
                // is.
                appConfigViewModel.openMain(activity)
            }

            else -> {
                eventsViewModel.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.WELCOME))
            }
        }
    }

    private fun observeViewModels() {
        // Bound to viewLifecycleOwner, so these callbacks stop when the view is destroyed, even if
        // the fragment itself lives on.
        startupViewModel.appConfig().observeData(viewLifecycleOwner, ::onAppConfig)

        startupViewModel.splashDone().observeData(viewLifecycleOwner, ::onSplashDone)

        startupViewModel.errors().observeData(viewLifecycleOwner, ::showError)

        // These events come from the activity-scoped view model, so they can originate outside
        // this fragment.
        appConfigViewModel.tour().observeEvent(viewLifecycleOwner, ::navigateToTour)
        appConfigViewModel.profileSelect().observeEvent(viewLifecycleOwner, ::navigateToProfileSelect)
        appConfigViewModel.tourDone().observeEvent(viewLifecycleOwner, ::onTourDone)
    }

    private fun onTourDone(profileId: String) {
        // The profile-continue state is reset before moving on to select the given profile.
        detailViewModel.reset()
        eventsViewModel.navigate(NavigateEvent.SelectProfileAction(profileId))
    }

    /**
     * The Unit parameter exists only to fit the callback shape that observeEvent takes.
     */
    private fun navigateToTour(unit: Unit) {
        eventsViewModel.navigate(NavigateEvent.Tour())
    }

    private fun navigateToProfileSelect(unit: Unit) {
        eventsViewModel.navigate(NavigateEvent.ProfileSelect())
    }

    private fun showError(notification: NotificationDisplay) {
        // When the binding is null nothing is shown; this class makes the notification view
        // visible but never hides it again.
        binding?.let { binding ->
            with(binding.notificationView) {
                visibility = View.VISIBLE
                setNotification(notification)
            }
        }
    }
}
