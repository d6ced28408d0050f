/*
 * Settings screen with Chromecast HD and hide-unavailable-content switches, a OneTrust entry and a
 * cast button. Three view models are created lazily by nested provider classes that build
 * factories from BroomInjector: a fragment-scoped SettingsViewModel held as castViewModel, an
 * activity-scoped AboutViewModel held as settingsViewModel, and a fragment-scoped
 * AnalyticsViewModel. onViewCreated wires click handlers, applies the current Chromecast support,
 * then collects the settings and support flows for the view's lifetime. Every switch change is
 * tracked in analytics before the setting is updated.
 */
package nl.norvovo.mobile.presentation.ui.profile.settings

import about.AboutViewModel
import analytics.AnalyticsViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import di.AppComponent
import extensions.collectSafely
import app.extensions2.viewBinding
import component.BroomInjector
import instrumentation.ClickTracker
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.databinding.FragmentSettingsBinding
import nl.norvovo.mobile.presentation.ui.profile.settings.model.SettingsDisplay
import preferences.SettingType
import settings.SettingsViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents

/**
 * Fragment that contains settings of the application
 */
class SettingsFragment : Fragment(R.layout.fragment_settings) {

    /**
     * Nullable, so every use goes through a safe call and does nothing while there is no binding.
     */
    private val binding: FragmentSettingsBinding? by viewBinding(FragmentSettingsBinding::bind)

    /**
     * The provider object is the lazy initializer, so the view model is only resolved on first
     * access, which throws if BroomInjector.getOrNull() returns null.
     */
    private val castViewModelDelegate = lazy(CastViewModelProvider(this))
    private val castViewModel: SettingsViewModel get() = castViewModelDelegate.value

    private val settingsViewModelDelegate = lazy(SettingsViewModelProvider(this))
    /**
     * Despite its name this holds the AboutViewModel, which supplies the Chromecast support flag.
     */
    private val settingsViewModel: AboutViewModel get() = settingsViewModelDelegate.value

    private val analyticsViewModelDelegate = lazy(AnalyticsViewModelProvider(this))
    private val analyticsViewModel: AnalyticsViewModel get() = analyticsViewModelDelegate.value

    private fun bindClickListeners() {
        binding?.run {
            backButton.setOnClickListener { view ->
                ClickTracker.track(view)
                findNavController().navigateUp()
            }
            oneTrust.setOnClickListener { view ->
                ClickTracker.track(view)
                // activity is null when the fragment is detached, in which case the tap is tracked
                // but OneTrust is not opened.
                activity?.let { act -> castViewModel.openOneTrust(act) }
            }
        }
    }

    /**
     * Initial Chromecast the UI (depending on if the device supports Chromecast or not).
     */
    private fun initChromecast(isChromecastSupported: Boolean) {
        binding?.castButton?.updateVisibility(!isChromecastSupported)
    }

    private fun onChromecastSwitch(isEnabled: Boolean) {
        // Turning the switch on sends ChromecastHdOn and turning it off sends ChromecastHdOff; the
        // same value is then stored under CHROMECAST_HD.
        analyticsViewModel.trackAction(if (isEnabled) AnalyticsAction.ChromecastHdOn else AnalyticsAction.ChromecastHdOff)
        castViewModel.updateSetting(SettingType.CHROMECAST_HD, isEnabled)
    }

    private fun onHideContentSwitch(isEnabled: Boolean) {
        analyticsViewModel.trackAction(if (isEnabled) AnalyticsAction.HideContentOn else AnalyticsAction.HideContentOff)
        castViewModel.updateSetting(SettingType.HIDE_NOT_AVAILABLE_CONTENT, isEnabled)
    }

    private fun onSettings(settings: SettingsDisplay) {
        binding?.run {
            // Runs on every settings emission, rebinding both switches with the latest values and
            // change callbacks.
            chromecastSettings.bind(requireContext().getString(R.string.profile_chromecast_hd), settings.isChromecastHdEnabled) { onChromecastSwitch(it) }
            hideNotAvailableSettings.bind(requireContext().getString(R.string.profile_hide_content), settings.isHideNotAvailableContentEnabled) { onHideContentSwitch(it) }
            // The OneTrust title and row share one flag, so they are shown or hidden together.
            oneTrustTitle.isVisible = settings.isOneTrustEnabled
            oneTrust.isVisible = settings.isOneTrustEnabled
        }
    }

    private fun observeViewModels() {
        castViewModel.settings().collectSafely(viewLifecycleOwner) { onSettings(it) }
        settingsViewModel.chromecastSupported().collectSafely(viewLifecycleOwner) { initChromecast(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // Applies the synchronous value first so the cast button is set before the flow's first
        // emission arrives and updates it.
        initChromecast(settingsViewModel.isChromecastSupported())
        observeViewModels()
        analyticsViewModel.trackEvent(AnalyticsEvents.Settings)
    }

    /**
     * Provider class that creates and returns the fragment-scoped ViewModel for the settings
     */
    private class CastViewModelProvider(private val fragment: Fragment) : () -> SettingsViewModel {
        /**
         * Builds the factory only when BroomInjector returns an injector; with no injector it
         * throws IllegalStateException instead of returning.
         */
        override operator fun invoke(): SettingsViewModel {
            val factory = BroomInjector.getOrNull()?.let { injector ->
                CastViewModelFactory(injector)
            }
            return factory?.let {
                // Scoped to the fragment, so the same instance is returned for as long as the
                // fragment's ViewModelStore lives, and the factory runs only for the first
                // request.
                ViewModelProvider(fragment, it)[SettingsViewModel::class.java]
            } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }

        private class CastViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ignores modelClass and always returns the component's settings view model, cast
                // unchecked to the requested type.
                return appComponent.get().settingsViewModel() as T
            }
        }
    }

    /**
     * Provider class that creates and returns the activity-scoped AboutViewModel
     */
    private class SettingsViewModelProvider(private val fragment: Fragment) : () -> AboutViewModel {
        override operator fun invoke(): AboutViewModel {
            val factory = BroomInjector.getOrNull()?.let { injector ->
                SettingsViewModelFactory(injector)
            }
            return factory?.let {
                // Scoped to the activity, so fragments of the same activity share one instance;
                // requireActivity throws if the fragment is not attached.
                ViewModelProvider(fragment.requireActivity(), it)[AboutViewModel::class.java]
            } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }

        private class SettingsViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return appComponent.get().aboutViewModel() as T
            }
        }
    }

    /**
     * Uses the same lookup pattern as the other providers and returns a fragment-scoped
     * AnalyticsViewModel.
     */
    private class AnalyticsViewModelProvider(private val fragment: Fragment) : () -> AnalyticsViewModel {
        override fun invoke(): AnalyticsViewModel {
            val factory = BroomInjector.getOrNull()
                ?.let { injector -> AnalyticsViewModelFactory(injector) }
            return factory
                ?.let { ViewModelProvider(fragment, it)[AnalyticsViewModel::class.java] }
                ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        }

        private class AnalyticsViewModelFactory(
            private val appComponent: AppComponent
        ) : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return appComponent.get().analyticsViewModel() as T
            }
        }
    }
}
