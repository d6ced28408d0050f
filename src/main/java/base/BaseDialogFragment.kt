package base

import androidx.fragment.app.DialogFragment

/**
 * Base of the mobile dialogs.
 */
abstract class BaseDialogFragment : DialogFragment() {

    /** Closes the dialog, also when its state was already saved. */
    fun dismissDialog() {
        dismissAllowingStateLoss()
    }
}
