/*
 * Returns the subscription feature view model scoped to the hosting activity. It is created
 * through SubscriptionFeatureViewModelFactory only when the activity's store has none.
 */
package nl.norvovo.mobile.presentation.ui.player.v2

import component.BroomInjector
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import b9.ClickAction
import Sc.SubscriptionFeatureViewModel

class SubscriptionFeatureViewModelProvider(
    private val fragment: Fragment
) : ClickAction {
    /**
     * Throws IllegalStateException when BroomInjector is uninitialized or the fragment has no
     * activity. Otherwise later calls return the stored instance.
     */
    override fun invoke(): SubscriptionFeatureViewModel =
        BroomInjector.appComponent()?.let { appComponent ->
            ViewModelProvider(
                fragment.requireActivity(),
                SubscriptionFeatureViewModelFactory(appComponent)
            )[SubscriptionFeatureViewModel::class.java]
        } ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
}
