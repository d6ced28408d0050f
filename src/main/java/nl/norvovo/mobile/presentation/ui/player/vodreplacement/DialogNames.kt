package nl.norvovo.mobile.presentation.ui.player.vodreplacement

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

// The library members the VOD-replacement info dialog calls under short names: the navigation
// controller of a fragment, going back up, and the fragment's dialog.

internal fun NavHostFragment.Companion.a(fragment: Fragment): NavController = findNavController(fragment)

internal fun NavController.x(): Boolean = navigateUp()

internal fun DialogFragment.k() = dialog
