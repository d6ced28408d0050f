/*
 * Gives the viewBinding delegate a function that binds an already inflated view to
 * FragmentAboutBinding.
 */
package nl.norvovo.mobile.presentation.ui.profile.about

import android.view.View
import nl.norvovo.mobile.presentation.databinding.FragmentAboutBinding

internal object AboutBindingFactory : (View) -> FragmentAboutBinding {
    override fun invoke(view: View) = FragmentAboutBinding.bind(view)
}
