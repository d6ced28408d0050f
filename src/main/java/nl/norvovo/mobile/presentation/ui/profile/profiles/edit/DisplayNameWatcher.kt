/*
 * Enables the edit screen's save button only while the typed name has at least two characters and
 * differs from the fragment's currentDisplayName.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.edit

import android.text.Editable
import android.text.TextWatcher
import nl.norvovo.mobile.presentation.databinding.FragmentProfileEditBinding

class DisplayNameWatcher(
    private val binding: FragmentProfileEditBinding,
    private val fragment: ProfileEditFragment,
) : TextWatcher {

    /* region Overrides */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text counts as length 0. For example, "Jo" typed against a stored "Jo" stays
        // disabled, while "Jon" enables save.
        binding.save.isEnabled = (s?.length ?: 0) >= 2 && s.toString() != fragment.currentDisplayName
    }
    /* endregion */
}
