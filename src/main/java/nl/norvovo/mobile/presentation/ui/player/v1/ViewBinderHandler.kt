/*
 * Singleton function that binds an already inflated view to FragmentPlayerV1Binding through the
 * view binding bind method.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import android.view.View
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerV1Binding

internal object ViewBinderHandler : (View) -> FragmentPlayerV1Binding {
    override fun invoke(p1: View) = FragmentPlayerV1Binding.bind(p1)
}
