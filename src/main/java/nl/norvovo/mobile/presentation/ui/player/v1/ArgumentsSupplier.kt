/*
 * Supplies the fragment's argument Bundle on each call, throwing IllegalStateException when the
 * fragment has no arguments set.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsSupplier(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        return checkNotNull(fragment.arguments) { "Fragment $fragment has null arguments" }
    }
}
