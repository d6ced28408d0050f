/*
 * Supplies the fragment-scoped AnalyticsViewModel on demand. Each call reads the global component,
 * wraps it in AnalyticsViewModelFactory and asks ViewModelProvider, which returns the instance
 * already stored for this fragment.
 */
package nl.norvovo.tv.presentation.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics5.AnalyticsViewModel
import component.ComponentHolder

class AnalyticsViewModelProvider(private val fragment: Fragment) : () -> AnalyticsViewModel {
    override fun invoke(): AnalyticsViewModel {
        // Calling this before ComponentHolder.component is set throws instead of building a
        // factory.
        val provider = ComponentHolder.component
            ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
        val factory = AnalyticsViewModelFactory(provider)
        return ViewModelProvider(fragment, factory).get(AnalyticsViewModel::class.java)
    }
}
