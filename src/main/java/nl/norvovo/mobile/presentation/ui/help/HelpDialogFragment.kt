/*
 * Shows a help dialog with a back action, links to social pages, an email option and a help
 * center, and records analytics for the screen and for each tap. Phones get a dedicated dialog
 * style, while tablets keep the default theme and are resized in onResume. After inflation,
 * onViewCreated wires the buttons, loads an animated image and records the screen view. The
 * analytics view model is created on first use, so BroomInjector must be initialized before the
 * view is created.
 */
package nl.norvovo.mobile.presentation.ui.help

import analytics.AnalyticsViewModel
import databinding.FragmentHelpBinding
import device.DeviceType
import device.DeviceTypeResolver
import component.BroomInjector
import instrumentation.track
import res.R
import social.SocialNetwork
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import extensions.loadImage
import app.extensions2.startActivitySafely
import app.extensions2.viewBinding
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import zendesk.support.guide.HelpCenterActivity

class HelpDialogFragment : DialogFragment() {

    /**
     * Every use goes through binding?.apply, so when the binding is null the listeners and the
     * image are skipped without error.
     */
    private val binding: FragmentHelpBinding? by viewBinding(FragmentHelpBinding::bind)

    // Built from the Broom component; fails fast when the injector has not been set up yet.
    private val viewModel: AnalyticsViewModel by lazy {
        val component = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The factory ignores modelClass and always returns analyticsViewModel(). ViewModelProvider
        // keeps the instance, so it is created once per fragment.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                component.get().analyticsViewModel() as T
        }).get(AnalyticsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_help, container, false)

    /**
     * Phones get HelpDialogTheme; tablets and any other device type fall back to the
     * DialogFragment default.
     */
    override fun getTheme(): Int =
        if (DeviceTypeResolver.resolve(resources) == DeviceType.PHONE) {
            R.style.HelpDialogTheme
        } else {
            super.getTheme()
        }

    override fun onResume() {
        super.onResume()
        // On tablets the dialog covers 60% of the screen width and 80% of its height.
        if (DeviceTypeResolver.resolve(resources) == DeviceType.TABLET) {
            // For example, a 1600 x 2560 px screen gives a 960 x 2048 px dialog; toInt truncates
            // any fraction.
            val width = (resources.displayMetrics.widthPixels * 0.6).toInt()
            val height = (resources.displayMetrics.heightPixels * 0.8).toInt()
            // If the dialog or its window is null, no resize happens; because this runs on every
            // resume, the size is applied again each time the dialog returns.
            dialog?.window?.setLayout(width, height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen-view tracking below is usually the first access to viewModel, so an
        // uninitialized injector throws there.
        bindClickListeners()
        loadGif()

        viewModel.trackEvent(AnalyticsEvents.ScreenView)
        viewModel.trackAction(AnalyticsAction.ScreenView)
    }

    private fun loadGif() {
        binding?.apply {
            // Fetches a remote animated image into the image view.
            image.loadImage("https://media.giphy.com/media/MWL2dboizeIM9hCkIf/giphy.gif")
        }
    }

    private fun bindClickListeners() {
        binding?.apply {
            backButton.setOnClickListener {
                // Each listener first tracks the tapped view, then records its specific analytics
                // action, then performs the navigation.
                it.track()
                findNavController().navigateUp()
            }
            facebookButton.setOnClickListener {
                it.track()
                viewModel.trackAction(AnalyticsAction.SocialClick(SocialNetwork.FACEBOOK))
                // Opens the page in whatever app handles ACTION_VIEW for the URI.
                startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapp")))
            }
            twitterButton.setOnClickListener {
                it.track()
                viewModel.trackAction(AnalyticsAction.SocialClick(SocialNetwork.TWITTER))
                startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(("https://twitter.com/exampleapp"))))
            }
            mailButton.setOnClickListener {
                it.track()
                viewModel.trackAction(AnalyticsAction.SocialClick(SocialNetwork.MAIL))
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:info@exampleapp.example")
                }
                startActivitySafely(intent)
            }
            helpCenterButton.setOnClickListener {
                it.track()
                // Only this button records both an event and an action.
                viewModel.trackEvent(AnalyticsEvents.HelpOpen)
                viewModel.trackAction(AnalyticsAction.HelpCenterClick)
                // requireContext throws if the fragment is no longer attached when the tap
                // arrives.
                HelpCenterActivity.builder().show(requireContext())
            }
        }
    }

    companion object
}
