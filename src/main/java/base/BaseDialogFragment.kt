package base

import androidx.fragment.app.DialogFragment

/** Base of the mobile dialogs (option sheets, selectors); they build their own views and styles. */
abstract class BaseDialogFragment : DialogFragment() {

    /** Closes the dialog, also when its state was already saved. */
    fun dismissDialog() {
        dismissAllowingStateLoss()
    }
}
