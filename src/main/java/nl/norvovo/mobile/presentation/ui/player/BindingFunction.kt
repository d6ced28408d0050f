/*
 * Adapts FragmentPlayerBinding.bind into a (View) -> FragmentPlayerBinding function that binds an
 * already inflated player layout view.
 */
package nl.norvovo.mobile.presentation.ui.player

import android.view.View
import nl.norvovo.mobile.presentation.databinding.FragmentPlayerBinding

internal object BindingFunction : (View) -> FragmentPlayerBinding {
  override fun invoke(view: View) = FragmentPlayerBinding.bind(view)
}
