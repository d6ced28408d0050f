/*
 * Shows a PIN entry screen, as its view is created, that decides whether the user may go on to add
 * a profile. Confirm sends the digits of the entered text to a fragment-scoped
 * ProfileLeaveViewModel. A valid PIN asks the activity-scoped HelpViewModel to navigate to
 * AddProfileAction. An invalid PIN shakes the input field and then clears it. Cancel navigates up.
 * The same screen shows the numbersText that the view model publishes, which is observed on the
 * view's lifecycle.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.kid

import extensions.observeData
import app.extensions2.showKeyboard
import app.extensions2.viewBinding
import di.AppComponent
import nl.norvovo.mobile.presentation.R
import instrumentation.ClickTracker
import component.BroomInjector
import component.ViewModelComponent
import profile.ProfileEntryPoint
import help.HelpViewModel
import Z9.FragmentProfileLeaveBinding
import navigation.NavigateEvent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import app.extensions2.onlyDigits
import profiles.ProfileLeaveViewModel

class ProfileLeaveFragment : BaseFragment(R.layout.fragment_profile_leave) {

    private val binding by viewBinding(FragmentProfileLeaveBinding::bind)

    /**
     * Scoped to this fragment. The first access throws IllegalStateException if
     * BroomInjector.appComponent() returns null.
     */
    private val profilesViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            this,
            ProfilesViewModelFactory(appComponent)
        )[ProfileLeaveViewModel::class.java]
    }

    /**
     * Scoped to the activity, so every fragment of the same activity that asks the provider gets
     * this one HelpViewModel. The first access throws IllegalStateException if the component is
     * not initialized.
     */
    private val navigationViewModel by lazy {
        val appComponent = BroomInjector.appComponent()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            requireActivity(),
            NavigationViewModelFactory(appComponent)
        )[HelpViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeProfiles()
    }

    private fun setupListeners() {
        val binding = binding ?: return
        // Focuses the PIN field and raises the keyboard as soon as the view exists, so the user
        // can type without tapping first.
        binding.userPinEditText.requestFocus()
        activity?.showKeyboard(binding.userPinEditText)
        binding.cancelButton.setOnClickListener {
            ClickTracker.trackClick(it)
            navigateUp()
        }
        binding.confirmButton.setOnClickListener {
            ClickTracker.trackClick(it)
            confirmAnswer()
        }
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun confirmAnswer() {
        // Non-digit characters are stripped before validation, so "12a3" is checked as "123".
        val enteredAnswer = binding?.userPinEditText?.text.toString()
        if (profilesViewModel.isValidPin(enteredAnswer.onlyDigits())) {
            // The navigation request goes through the shared view model, not this fragment's
            // NavController.
            navigationViewModel.navigate(
                NavigateEvent.AddProfileAction(ProfileEntryPoint.PROFILE_SELECT)
            )
        } else {
            playErrorAnimation()
        }
    }

    private fun playErrorAnimation() {
        // requireActivity() throws if the fragment is no longer attached when a wrong PIN is
        // handled.
        val shake: Animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.shake)
        shake.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // The field is cleared only when the shake ends, so the wrong entry stays visible
            // while it shakes.
            override fun onAnimationEnd(animation: Animation?) {
                binding?.userPinEditText?.text?.clear()
            }
        })
        binding?.userPinEditText?.startAnimation(shake)
    }

    private fun observeProfiles() {
        // Every new numbersText value is written straight into the numbersText view.
        profilesViewModel.numbersText.observeData(viewLifecycleOwner, ::setNumbersText)
    }

    private fun setNumbersText(numbers: String) {
        binding?.numbersText?.text = numbers
    }

    private class ProfilesViewModelFactory(
        private val appComponent: AppComponent
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored. The unchecked cast holds only while this factory is used for
         * ProfileLeaveViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent()
                .profileViewModel() as T
    }

    /**
     * Ignores modelClass and always returns the component's helpViewModel, so the unchecked cast
     * holds only for HelpViewModel.
     */
    private class NavigationViewModelFactory(
        private val appComponent: AppComponent
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.viewModelComponent()
                .helpViewModel() as T
    }

}
