/*
 * Supplies the fragment's arguments Bundle on demand, and fails with IllegalStateException when no
 * arguments were set.
 */
package nl.norvovo.mobile.presentation.ui.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentArgumentsLazy(private val fragment: Fragment) : Lambda<Bundle>(0), () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: error("Fragment $fragment has null arguments")
}
