package component

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * View models of the TV screens, made by the program's component: [create] picks the accessor,
 * called on the component (as receiver or argument). The component is looked up when the view
 * model is first made, and a missing one fails as the screens' own lookups do.
 */
inline fun <reified VM : ViewModel> Fragment.broomViewModels(
    noinline create: BroomComponent.(BroomComponent) -> ViewModel,
): Lazy<VM> = viewModels { componentFactory(create) }

/** Same as [broomViewModels]: the view model lives as long as this fragment. */
inline fun <reified VM : ViewModel> Fragment.injectedViewModel(
    noinline create: BroomComponent.(BroomComponent) -> VM,
): Lazy<VM> = viewModels { componentFactory(create) }

/** The view model lives as long as the activity, shared with its other fragments. */
inline fun <reified VM : ViewModel> Fragment.injectedActivityViewModel(
    noinline create: BroomComponent.(BroomComponent) -> VM,
): Lazy<VM> = activityViewModels { componentFactory(create) }

fun <VM : ViewModel> componentFactory(create: BroomComponent.(BroomComponent) -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val component = ComponentHolder.component?.get()
                ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
            return component.create(component) as T
        }
    }

/** The view model [create] picks, kept by [ownerProducer] (this fragment unless another owner is given). */
inline fun <reified VM : ViewModel> Fragment.getViewModel(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline create: BroomComponent.() -> VM,
): Lazy<VM> = viewModels(ownerProducer) { componentFactory { create() } }

/** A member of the program's component, taken from it on first use. */
fun <T> Fragment.injectComponent(member: BroomComponent.() -> T): Lazy<T> = lazy {
    val component = ComponentHolder.component?.get()
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")
    component.member()
}
