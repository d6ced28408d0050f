package base

import androidx.fragment.app.DialogFragment

/** Base of the mobile dialogs (option sheets, selectors); they build their own views and styles. */
abstract class BaseDialogFragment : DialogFragment()
