package nl.norvovo.mobile.presentation.ui.profile.profiles.add

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions2.hideKeyboard
import extensions.collect
import nl.norvovo.mobile.presentation.R
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView
import nl.norvovo.mobile.presentation.ui.profile.profiles.edit.ProfileViewModelLazy
import nl.norvovo.mobile.presentation.ui.profile.profiles.model.ProfileDisplay
import profileedit.ContentViewModel

/**
 * Adds a profile to the account: the screen that profile select, profile manage and the profile tab open
 * (`ProfileEntryPoint.PROFILE_ADD`). The tree holds no such screen; this is its plainest form, after the edit
 * screen: a name, saved as a new profile, then back; a failure shows its notification with a retry.
 */
class ProfileAddFragment : Fragment(R.layout.fragment_profile_add) {

    private val profileViewModel: ContentViewModel by lazy(ProfileViewModelLazy(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val name = view.requireViewById<EditText>(R.id.display_name)
        view.requireViewById<View>(R.id.back).setOnClickListener { findNavController().navigateUp() }
        view.requireViewById<View>(R.id.save).setOnClickListener {
            activity?.hideKeyboard()
            profileViewModel.createProfile(name.text.toString())
        }
        profileViewModel.displayState.collect(viewLifecycleOwner) { display ->
            view.requireViewById<View>(R.id.loading_spinner).isVisible = display == ProfileDisplay.Loading
            val error = view.requireViewById<NotificationView>(R.id.error_view)
            error.isVisible = display is ProfileDisplay.Error
            if (display is ProfileDisplay.Error) error.setNotification(display.notification)
        }
        profileViewModel.editFinished.collect(viewLifecycleOwner) { findNavController().navigateUp() }
    }
}
