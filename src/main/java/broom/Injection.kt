package broom

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.BroomInjector

/** The fragment's own view model of [VM], made from the program's graph by [create] on first use. */
inline fun <reified VM : ViewModel> Fragment.injectedViewModel(noinline create: (BroomComponent) -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { provide(this, create) }

/** The activity's view model of [VM] (shared by its screens), made from the program's graph by [create] on first use. */
inline fun <reified VM : ViewModel> Fragment.injectedActivityViewModel(noinline create: (BroomComponent) -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { provide(requireActivity(), create) }

inline fun <reified VM : ViewModel> provide(owner: androidx.lifecycle.ViewModelStoreOwner, noinline create: (BroomComponent) -> VM): VM {
    val graph = checkNotNull(BroomInjector.component) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
    return ViewModelProvider(owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create(graph.get()) as T
    })[VM::class.java]
}
