package nl.norvovo.mobile.presentation.ui.profile.profiles.kid

import extensions.observeWith
import app.extensions2.showKeyboard
import app.extensions2.viewBinding
import D8.AppComponent
import N9.AnimationResources
import N9.LayoutRes
import instrumentation.ClickTracker
import component.BroomInjector
import component.ViewModelComponent
import Va.ProfileEntryPoint
import Xa.HelpViewModel
import Z9.FragmentProfileLeaveBinding
import Za.NavigateAction
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import j9.onlyDigits
import kd.ProfilesViewModel

/**
 * Asks for an answer before leaving the current profile. A correct answer navigates to adding a
 * profile with the profile-select entry point; a wrong one shakes the field and clears it.
 */
class ProfileLeaveFragment : BaseFragment(LayoutRes.profile_leave) {

    private val binding by viewBinding(FragmentProfileLeaveBinding::bind)

    /**
     * Scoped to this fragment. The first access throws IllegalStateException if
     * BroomInjector.get() returns null.
     */
    private val profilesViewModel by lazy {
        val appComponent = BroomInjector.get()
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        ViewModelProvider(
            this,
            ProfilesViewModelFactory(appComponent)
        )[ProfilesViewModel::class.java]
    }

    /**
     * Scoped to the activity, so its navigate request reaches whoever observes the activity-level
     * instance.
     */
    private val navigationViewModel by lazy {
        val appComponent = BroomInjector.get()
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
        // Without a binding there is nothing to focus or wire, so no listeners are set.
        val binding = binding ?: return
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
        findNavController().b0()
    }

    private fun confirmAnswer() {
        // With no binding, the null text becomes the string "null" here, not an empty string.
        val enteredAnswer = binding?.userPinEditText?.text.toString()
        if (profilesViewModel.canLeaveProfile(enteredAnswer.onlyDigits())) {
            navigationViewModel.navigate(
                NavigateAction.AddProfileAction(ProfileEntryPoint.PROFILE_SELECT)
            )
        } else {
            playErrorAnimation()
        }
    }

    private fun playErrorAnimation() {
        val shake: Animation = AnimationUtils.loadAnimation(requireActivity(), AnimationResources.shake)
        shake.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // Clearing waits until the shake ends, so the wrong entry stays visible while it
            // moves. The binding may already be gone by then.
            override fun onAnimationEnd(animation: Animation?) {
                binding?.userPinEditText?.text?.clear()
            }
        })
        binding?.userPinEditText?.startAnimation(shake)
    }

    private fun observeProfiles() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        profilesViewModel.numbersFlow().observeWith(viewLifecycleOwner, ::setNumbersText)
    }

    private fun setNumbersText(numbers: String) {
        binding?.numbersText?.text = numbers
    }

    private class ProfilesViewModelFactory(
        private val appComponent: AppComponent
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored. The unchecked cast holds only while this factory is used for
         * ProfilesViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.componentOf<ViewModelComponent>()
                .profilesViewModel() as T
    }

    private class NavigationViewModelFactory(
        private val appComponent: AppComponent
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            appComponent.componentOf<ViewModelComponent>()
                .navigationViewModel() as T
    }

}
