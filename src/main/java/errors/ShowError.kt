package errors

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.res.MainDirections
import nl.norvovo.tv.presentation.ui.main.model.ErrorData

/**
 * Shows the full-screen error dialog (the TV graph's error destination) with [errorData]; its
 * button runs [cta]. The dialog reports the click on the activity's fragment manager under
 * "ERROR_REQUEST_KEY", where the listener is registered for this fragment's lifetime.
 */
fun Fragment.showError(errorData: ErrorData, cta: () -> Unit) {
    requireActivity().supportFragmentManager.setFragmentResultListener("ERROR_REQUEST_KEY", this) { _, _ -> cta() }
    findNavController().navigate(MainDirections.errorAction(errorData))
}
