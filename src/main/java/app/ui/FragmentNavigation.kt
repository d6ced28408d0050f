package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.res.IdIds
import app.res.MainDirections
import nl.norvovo.tv.presentation.ui.main.model.BackgroundType
import nl.norvovo.tv.presentation.ui.main.model.ErrorData

/**
 * Navigate back from the current destination, if it is an error page. Does nothing
 * if the current destination is not an error page.
 */
fun Fragment.popBack() {
    val navController = findNavController()
    // This guard keeps popBack from popping a destination that is not the error page.
    if (navController.currentDestination?.id == IdIds.errorDestination) {
        navController.popBackStack()
    }
}

/**
 * Exit the background destination and go to the previous destination on the stack. Does nothing
 * if the current destination is not the background.
 */
fun Fragment.popBackFromDestination() {
    val navController = findNavController()
    if (navController.currentDestination?.id == IdIds.backgroundDestination) {
        navController.popBackStack()
    }
}

/**
 * Navigate to an error page. Does nothing if already on an error destination.
 *
 * @param error the error to show
 * @param onCta an action to carry out when the user activates a CTA
 */
fun Fragment.showError(error: ErrorData, onCta: () -> Unit) {
    val navController = findNavController()
    if (navController.currentDestination?.id == IdIds.errorDestination) {
        return
    }
    // Without an activity nothing happens: no navigation and no listener.
    val fragmentManager = activity?.supportFragmentManager ?: return
    // Clearing a stored result first keeps an old CTA result from firing the new onCta.
    fragmentManager.clearFragmentResult("ERROR_REQUEST_KEY")
    fragmentManager.clearFragmentResultListener("ERROR_REQUEST_KEY")
    // Single top avoids stacking a second copy if the error destination is already on top.
    navController.navigate(
        MainDirections.errorAction(error),
        NavOptions.Builder().setLaunchSingleTop(true).build()
    )
    // Registered after navigating; it replaces any listener for this key and is removed when this
    // fragment is destroyed.
    fragmentManager.setFragmentResultListener(
        "ERROR_REQUEST_KEY", this
    ) { _, _ ->
        onCta()
    }
}

/**
 * Navigate to the background page. Does nothing if already on the background destination.
 *
 * @param backgroundType the type of background to go to
 */
fun Fragment.navigateToBackground(backgroundType: BackgroundType) {
    val navController = findNavController()
    if (navController.currentDestination?.id == IdIds.backgroundDestination) {
        return
    }
    navController.navigate(
        MainDirections.loadingAction(backgroundType),
        NavOptions.Builder().setLaunchSingleTop(true).build()
    )
}
