/*
 * Shows the welcome screen and the error message it may carry in its navigation arguments, and
 * tracks a view event. It routes the help, sign-up and continue buttons to navigation, tracking
 * and profile actions. The three view models are resolved lazily through the provider classes on
 * first use. The tracking view model is scoped to this fragment and the other two are shared with
 * the activity, so first use must happen while the fragment is attached.
 */
package nl.norvovo.mobile.presentation.ui.welcome

import app.extensions2.viewBinding
import app.broadcast.Sentiment
import app.broadcast.NotificationDisplay
import analytics.AnalyticsViewModel
import nl.norvovo.mobile.presentation.R
import profile.ProfileEntryPoint
import help.HelpViewModel
import Z9.FragmentWelcomeBinding
import navigation.NavigateEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import profilecontinue.ProfileContinueViewModel
import fe.StateViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents

class WelcomeFragment : Fragment(R.layout.fragment_welcome) {

	private val stateViewModel by navArgs<StateViewModel>()

	/**
	 * The binding is nullable, so each use goes through a safe call and silently does nothing when
	 * it is null.
	 */
	private val binding: FragmentWelcomeBinding? by viewBinding(FragmentWelcomeBinding::bind)

	private val trackingViewModel: AnalyticsViewModel
		by lazy(TrackingViewModelProvider(this))

	private val loginViewModel: ProfileContinueViewModel
		by lazy(StateViewModelProvider(this))

	private val navigationViewModel: HelpViewModel
		by lazy(NavigationViewModelProvider(this))

	private fun showNotification() {
		// With no error message nothing is shown. Otherwise the message is shown as a negative
		// notification with no action, for the long display time.
		val error = stateViewModel.errorMessage() ?: return
		val notification = NotificationDisplay(
			messageText = error,
			actionText = null,
			notificationType = Sentiment.NEGATIVE,
			displayTime = NotificationDisplay.DisplayTime.LONG,
		)
		binding?.notificationView?.setNotification(notification)
	}

	private fun FragmentWelcomeBinding.setClickListeners() {
		helpButton.setOnClickListener {
			navigationViewModel.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.HELP))
		}
		signUpButton.setOnClickListener {
			trackingViewModel.trackAction(AnalyticsAction.SignUp.CLICK)
			navigationViewModel.navigate(NavigateEvent.SignUpAction())
		}
		// Continue tracks the click, then tells the profile view model to continue, then requests
		// navigation to profile selection, in that order.
		continueButton.setOnClickListener {
			trackingViewModel.trackAction(AnalyticsAction.Continue.CLICK)
			loginViewModel.continueProfile()
			navigationViewModel.navigate(NavigateEvent.SelectProfileAction())
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.setClickListeners()
		showNotification()
		// This runs on every onViewCreated, so a recreated view tracks the view event again.
		trackingViewModel.trackEvent(AnalyticsEvents.Welcome.VIEW)
	}
}
