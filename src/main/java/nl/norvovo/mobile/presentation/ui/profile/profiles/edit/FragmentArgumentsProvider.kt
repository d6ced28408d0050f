/*
 * Hands a fragment's arguments Bundle to NavArgsLazy, throwing IllegalStateException when the
 * fragment has none.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.edit

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment,
) : Function0<Bundle> {
    override fun invoke() = checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
}
