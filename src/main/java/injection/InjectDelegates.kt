package injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import component.BroomComponent
import component.ComponentHolder

/**
 * The view model [create] picks from the program's component [C], shared with the activity's other
 * fragments. [create] may return the component's declared type; it must be a [VM].
 */
inline fun <C : BroomComponent, reified VM : ViewModel> Fragment.activityViewModel(
    noinline create: C.() -> ViewModel,
): Lazy<VM> = activityViewModels { castingFactory(VM::class.java, create) }

/** The view model [create] picks from the program's component [C], kept by this fragment. */
inline fun <C : BroomComponent, reified VM : ViewModel> Fragment.viewModel(
    noinline create: C.() -> ViewModel,
): Lazy<VM> = viewModels { castingFactory(VM::class.java, create) }

/** A member of the program's component [C], taken from it on first use. */
fun <C : BroomComponent, T> Fragment.inject(member: C.() -> T): Lazy<T> = lazy { component<C>().member() }

@Suppress("UNCHECKED_CAST")
fun <C : BroomComponent> component(): C =
    (ComponentHolder.component?.get()
        ?: throw IllegalStateException("BroomInjector is not initialized, please call BroomInjector.initialize() first.")) as C

fun <C : BroomComponent, VM : ViewModel> castingFactory(type: Class<VM>, create: C.() -> ViewModel): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val made = component<C>().create()
            check(type.isInstance(made)) { "The component gives ${made.javaClass.name}, not ${type.name}" }
            return modelClass.cast(made)!!
        }
    }
