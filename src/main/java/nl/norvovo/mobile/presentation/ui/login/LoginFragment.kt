/*
 * Runs the sign-in screen: an e-mail and password form with a local e-mail check, a login call,
 * and buttons that lead to register, forgot password and help. Each view model is built lazily
 * from the injector's component on first use; all but the analytics one are scoped to the
 * activity. onViewCreated sets the logo and background from the onboarding flag, requests
 * autofill, binds the listeners and then observes the loading, success, notification and
 * navigation streams. A successful login is tracked, reported and then opens the main screen,
 * while tour, profile-select and tour-done events become navigation calls.
 */
package nl.norvovo.mobile.presentation.ui.login

import account.LoginMethod
import app.extensions2.hideKeyboard
import extensions.observeData
import extensions.observeEvent
import app.extensions2.viewBinding
import appconfig.AppConfigViewModel
import nl.norvovo.shared.presentation.ui.components.model.NotificationDisplay
import app.res.DrawableIds
import app.res.layout.LayoutIds
import instrumentation.ClickTracker
import analytics.AnalyticsViewModel
import component.BroomInjector
import entrypoint.ProfileEntryPoint
import help.HelpViewModel
import about.AboutViewModel
import login.LoginArgsViewModel
import login.LoginViewModel
import nl.norvovo.mobile.presentation.databinding.FragmentLoginBinding
import navigation.NavigateEvent
import profilecontinue.ProfileContinueViewModel
import analytics.AnalyticsAction
import analytics.AnalyticsEvents
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.autofill.AutofillManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

class LoginFragment : Fragment(LayoutIds.LOGIN) {

  /**
   * Reads this fragment's navigation arguments; its isOnboarding() chooses the logo and background
   * and is passed into most navigation events.
   */
  private val flowViewModelLazy = navArgs<LoginArgsViewModel>()

  /**
   * Every use of binding below goes through a safe call or an early return, so work is skipped
   * whenever it is null.
   */
  private val bindingDelegate = viewBinding<FragmentLoginBinding>(FragmentLoginBinding::bind)

  // The view models come from the injector's component; the factory only asks it once a view model is needed.
  private val loginViewModelLazy = lazy {
    // Throws on first access if the injector has no app component, which here is the first read of
    // loginViewModel in observeViewModels.
    val injector = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    // Scoped to requireActivity(), so other fragments of the same activity get the same instance
    // and it outlives this fragment; requireActivity() throws if the fragment is not attached.
    ViewModelProvider(
      requireActivity(),
      object : ViewModelProvider.Factory {
        // The factory ignores modelClass and always builds the login view model; the provider
        // caches it under LoginViewModel::class.java and reuses it after that.
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          injector.viewModelComponent().loginViewModel() as T
      },
    )[LoginViewModel::class.java]
  }

  private val sessionViewModelLazy = lazy {
    val injector = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    // Unlike the others, this one is scoped to the fragment itself, so each LoginFragment instance
    // gets its own analytics view model.
    ViewModelProvider(
      this@LoginFragment,
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          injector.viewModelComponent().analyticsViewModel() as T
      },
    )[AnalyticsViewModel::class.java]
  }

  private val trackingViewModelLazy = lazy {
    val injector = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    ViewModelProvider(
      requireActivity(),
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          injector.viewModelComponent().profileContinueViewModel() as T
      },
    )[ProfileContinueViewModel::class.java]
  }

  private val userViewModelLazy = lazy {
    val injector = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    ViewModelProvider(
      requireActivity(),
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          injector.viewModelComponent().appConfigViewModel() as T
      },
    )[AppConfigViewModel::class.java]
  }

  private val routerViewModelLazy = lazy {
    val injector = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    ViewModelProvider(
      requireActivity(),
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          injector.viewModelComponent().helpViewModel() as T
      },
    )[HelpViewModel::class.java]
  }

  private val accountViewModelLazy = lazy {
    val injector = BroomInjector.appComponent()
      ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    ViewModelProvider(
      requireActivity(),
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          injector.viewModelComponent().aboutViewModel() as T
      },
    )[AboutViewModel::class.java]
  }

  /**
   * Each property reads through its lazy, so a view model is created on its first read, not when
   * the fragment is constructed.
   */
  private val binding by bindingDelegate
  private val sessionViewModel by sessionViewModelLazy
  private val flowViewModel by flowViewModelLazy
  private val loginViewModel by loginViewModelLazy
  private val trackingViewModel by trackingViewModelLazy
  private val userViewModel by userViewModelLazy
  private val routerViewModel by routerViewModelLazy
  private val accountViewModel by accountViewModelLazy

  private fun updateLogo() {
    // For example, isOnboarding() true gives LOGO_LIGHT and false gives LOGO_DARK.
    val resource = if (flowViewModel.isOnboarding()) DrawableIds.LOGO_LIGHT else DrawableIds.LOGO_DARK
    val logo = binding?.logo ?: return
    context?.let { logo.setImageDrawable(ContextCompat.getDrawable(it, resource)) }
  }

  // During onboarding the view keeps its own background.
  private fun updateBackground() {
    val resource = if (flowViewModel.isOnboarding()) null else DrawableIds.BACKGROUND_MAIN
    // When resource is null, the inner let skips the assignment entirely, so the existing
    // background is left in place rather than cleared.
    if (binding == null) return
    context?.let { context -> resource?.let { resource -> view?.background = ContextCompat.getDrawable(context, resource) } }
  }

  private fun refreshAppearance() {
    updateLogo()
    updateBackground()
  }

  /**
   * The Unit parameter lets this be passed as ::navigateToProfileSelect to observeEvent; its value
   * carries nothing.
   */
  private fun navigateToProfileSelect(route: Unit) {
    routerViewModel.navigate(NavigateEvent.ToProfileSelect(flowViewModel.isOnboarding()))
  }

  private fun navigateToTour(route: Unit) {
    routerViewModel.navigate(NavigateEvent.ToTour(flowViewModel.isOnboarding()))
  }

  /**
   * Only email, password, loginButton and registerButton are toggled. forgotPasswordButton,
   * helpButton and logo stay clickable while loading.
   */
  private fun onLoading(loading: Boolean) {
    val view = binding ?: return
    view.email.isEnabled = !loading
    view.password.isEnabled = !loading
    view.loginButton.isEnabled = !loading
    view.registerButton.isEnabled = !loading
    if (loading) {
      view.loadingView.show()
    } else {
      view.loadingView.hide()
    }
  }

  /**
   * Order is tracking first, then onLoggedIn(), then openMain(activity); activity may be null here
   * and is passed on as is.
   */
  private fun onLoginSuccessful(loggedIn: Unit) {
    sessionViewModel.track(AnalyticsAction.LoginSuccess(LoginMethod.USERNAME))
    accountViewModel.onLoggedIn()
    userViewModel.openMain(activity)
  }

  private fun onNotificationDisplay(notification: NotificationDisplay) {
    binding?.notificationView?.setNotification(notification)
  }

  /**
   * The profile-continue state is reset before navigating to the selected profile id.
   */
  private fun onTourDone(profileId: String) {
    trackingViewModel.reset()
    routerViewModel.navigate(NavigateEvent.SelectProfileAction(profileId))
  }

  private fun requestAutofill() {
    // AutofillManager only exists from API 26 (O), so older devices skip the request entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      binding?.password?.let {
        context?.getSystemService(AutofillManager::class.java)?.requestAutofill(it)
      }
    }
  }

  private fun bindClickListeners() {
    binding?.apply {
      logo.setOnClickListener {
        ClickTracker.trackClick(it)
        // Tapping the logo pops the back stack instead of going through routerViewModel.
        findNavController().navigateUp()
      }
      helpButton.setOnClickListener {
        ClickTracker.trackClick(it)
        routerViewModel.navigate(NavigateEvent.AddProfileAction(ProfileEntryPoint.HELP))
      }
      loginButton.setOnClickListener { view ->
        ClickTracker.trackClick(view)
        // The check runs on the raw Editable. Only when it passes are both fields converted to
        // strings and sent to login.
        if (loginViewModel.isValidEmail(email.text)) {
          loginViewModel.login(email.text.toString(), password.text.toString())
        } else {
          // The alert and error background stay until the next edit, which the text watcher in
          // bindEmailInput clears.
          emailAlert.visibility = View.VISIBLE
          email.background = ContextCompat.getDrawable(requireContext(), DrawableIds.BACKGROUND_ERROR)
        }
      }
      registerButton.setOnClickListener { view ->
        ClickTracker.trackClick(view)
        routerViewModel.navigate(NavigateEvent.ToRegister(flowViewModel.isOnboarding()))
      }
      forgotPasswordButton.setOnClickListener { view ->
        ClickTracker.trackClick(view)
        routerViewModel.navigate(NavigateEvent.ForgotPassword(flowViewModel.isOnboarding()))
      }
    }
  }

  private fun bindEmailInput() {
    binding?.apply {
      // Any change to the e-mail text hides the alert and restores the focused background,
      // whatever the new text is.
      email.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          emailAlert.visibility = View.GONE
          email.background = ContextCompat.getDrawable(requireContext(), DrawableIds.BACKGROUND_FOCUSED)
        }

        override fun afterTextChanged(s: Editable?) {
        }
      })
      // Moving on to the password validates the e-mail address.
      password.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
          // A valid address here also clears an error left by a failed login tap.
          if (loginViewModel.isValidEmail(email.text)) {
            emailAlert.visibility = View.GONE
            email.background = ContextCompat.getDrawable(requireContext(), DrawableIds.BACKGROUND_FOCUSED)
          } else {
            emailAlert.visibility = View.VISIBLE
            email.background = ContextCompat.getDrawable(requireContext(), DrawableIds.BACKGROUND_ERROR)
          }
        }
      }
    }
  }

  private fun bindRootFocus() {
    binding?.run {
      // Focus landing on the root view hides the soft keyboard; focus leaving it does nothing.
      root.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
          activity?.hideKeyboard()
        }
      }
    }
  }

  private fun bindListeners() {
    bindEmailInput()
    bindClickListeners()
    bindRootFocus()
  }

  private fun observeViewModels() {
    // Every observer uses viewLifecycleOwner, so it is tied to the view's lifecycle rather than
    // the fragment's.
    loginViewModel.loading().observeData(viewLifecycleOwner, ::onLoading)
    loginViewModel.loginSuccess().observeEvent(viewLifecycleOwner, ::onLoginSuccessful)
    loginViewModel.notification().observeData(viewLifecycleOwner, ::onNotificationDisplay)
    // Tour, profile-select and tour-done events come from the activity-scoped AppConfigViewModel
    // and are mapped to navigation here.
    userViewModel.tour().observeEvent(viewLifecycleOwner, ::navigateToTour)
    userViewModel.profileSelect().observeEvent(viewLifecycleOwner, ::navigateToProfileSelect)
    userViewModel.tourDone().observeEvent(viewLifecycleOwner, ::onTourDone)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Appearance is set before the listeners and observers are attached, so the logo and
    // background are correct from the first frame.
    refreshAppearance()
    requestAutofill()
    bindListeners()
    // Observing starts last, so any loading or notification value that arrives at once finds the
    // listeners and views already set up.
    observeViewModels()
    // The screen is tracked on every view creation, including when returning from the back stack.
    sessionViewModel.trackScreen(AnalyticsEvents.Screens.LOGIN)
    // ADJUST_RESIZE makes the window shrink when the keyboard opens, keeping the form visible; it
    // is set on the whole activity window.
    activity?.window?.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
    )
  }
}
