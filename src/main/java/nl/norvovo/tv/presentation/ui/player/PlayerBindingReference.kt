/*
 * A stateless function that binds an inflated player view to TvFragmentPlayerBinding. bind throws
 * if the view lacks the layout's required children.
 */
package nl.norvovo.tv.presentation.ui.player

import android.view.View
import nl.norvovo.tv.presentation.databinding.TvFragmentPlayerBinding

internal object PlayerBindingReference : (View) -> TvFragmentPlayerBinding {
    override fun invoke(p1: View): TvFragmentPlayerBinding = TvFragmentPlayerBinding.bind(p1)
}
