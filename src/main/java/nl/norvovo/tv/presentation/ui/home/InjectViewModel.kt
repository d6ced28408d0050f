package nl.norvovo.tv.presentation.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.ComponentHolder

/**
 * The home screens' view model lookup: built from the injected component by [create], kept by this
 * fragment, by its activity ([activity]) or by its parent fragment ([parent]), resolved on first use.
 */
inline fun <reified VM : ViewModel> Fragment.injectViewModel(
    activity: Boolean = false,
    parent: Boolean = false,
    crossinline create: (BroomComponent) -> ViewModel,
): Lazy<VM> = lazy {
    val component = ComponentHolder.component
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    val owner = when {
        activity -> requireActivity()
        parent -> requireParentFragment()
        else -> this
    }
    ViewModelProvider(owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create(component.get()) as T
    }).get(VM::class.java)
}
