/*
 * Collects a code in a text field and checks it with ProfileLeaveViewModel.isValidPin. A valid
 * code posts a PROFILE_SELECT navigation command on the activity-scoped NavigationViewModel. An
 * invalid code plays a shake animation and counts the failure. The button and the keyboard's done
 * action both lead into onCodeSubmitted. The title text follows the observed numbersText value,
 * and each new value resets the failure count; listeners and the observer are attached in
 * onViewCreated, tied to the view lifecycle.
 */
package nl.norvovo.tv.presentation.ui.profile.profiles.kid

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomInjector
import app.solsario.BroomSupportFragment
import app.extensions2.observeNonNull
import app.extensions2.showKeyboard
import app.extensions2.viewBinding
import app.network2.ViewClickInstrumentation
import app.navigation.NavigationCommand
import app.navigation.NavigationTarget
import nl.norvovo.tv.presentation.R
import nl.norvovo.tv.presentation.databinding.TvFragmentProfileLeaveBinding
import profiles.ProfileLeaveViewModel
import ui.start.NavigationViewModel

class ProfileLeaveFragment : BroomSupportFragment(R.layout.tv_fragment_profile_leave),
    BrowseSupportFragment.MainFragmentAdapterProvider {

    private val binding by viewBinding(TvFragmentProfileLeaveBinding::bind)
    /**
     * Counts wrong submissions since the last numbersText value; showErrorAnimation increments it
     * and the animation end reads it to decide whether the field is cleared.
     */
    private var failedAttempts = 0

    // Scoped to this fragment, created through the Broom component
    private val profileViewModel: ProfileLeaveViewModel by lazy {
        // The lazy delegate defers this lookup until first use, so the first access must come
        // after the Broom component exists or it throws.
        val holder = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // The factory ignores modelClass and casts what the component returns; ViewModelProvider
        // calls it only when no instance is stored for this owner yet, so later lookups reuse that
        // instance.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                holder.get().profileViewModel() as T
        }).get(ProfileLeaveViewModel::class.java)
    }

    // Scoped to the hosting activity, created through the Broom component
    private val leaveViewModel: NavigationViewModel by lazy {
        val holder = BroomInjector.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        // Keying on requireActivity() shares the instance with other fragments of the same
        // activity, and it throws if the fragment is not attached at first access.
        ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                holder.get().navigationViewModel() as T
        }).get(NavigationViewModel::class.java)
    }

    companion object {}

    /**
     * Lets a leanback BrowseSupportFragment host this fragment as its main content.
     */
    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
        BrowseSupportFragment.MainFragmentAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeViewModel()
    }

    private fun onCodeSubmitted(view: View) {
        ViewClickInstrumentation.trackClick(view)
        // The entered text is trimmed first, so leading or trailing spaces don't make an otherwise
        // correct code fail.
        if (profileViewModel.isValidPin(binding?.editText?.text.toString().trim())) {
            leaveViewModel.postSecondaryEvent(NavigationCommand.NavigateFragment(NavigationTarget.PROFILE_SELECT))
        } else {
            showErrorAnimation()
        }
    }

    private fun setNumbersText(code: String) {
        binding?.titleText?.setText(code)
        // A newly shown code restarts the count, so the clear-after-failure limit applies per
        // code.
        failedAttempts = 0
    }

    private fun observeViewModel() {
        profileViewModel.numbersText.observeNonNull(viewLifecycleOwner, ::setNumbersText)
    }

    private fun bindListeners() {
        binding?.apply {
            button.setOnClickListener(::onCodeSubmitted)
            editText.setOnFocusChangeListener(::onFocusChanged)
            editText.setOnEditorActionListener(::onEditorAction)
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity?.let { activity -> activity.showKeyboard(v) }
        }
    }

    /**
     * Returns true only for the done action so that event is consumed; any other action returns
     * false and keeps its default handling.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onCodeSubmitted(v)
            return true
        }
        return false
    }

    private fun showErrorAnimation() {
        // Incremented before the animation starts, so onAnimationEnd sees the updated count.
        ++failedAttempts

        val animationError = AnimationUtils.loadAnimation(
            requireActivity(),
            R.anim.shake
        )
        animationError.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // No implementation required
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding?.editText?.apply {
                    // Up to the fifth failure the field is emptied after the shake; from the sixth
                    // on, for example failedAttempts = 6, the wrong text stays, though focus still
                    // returns.
                    if (failedAttempts <= 5) {
                        text?.clear()
                    }

                    // Returning focus to the field can trigger onFocusChanged, which shows the
                    // keyboard again.
                    requestFocus()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
                // No implementation required
            }
        })

        binding?.editText?.startAnimation(animationError)
    }
}
