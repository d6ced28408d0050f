package injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import component.BroomComponent
import component.componentFactory

/**
 * A view model of this fragment, made by the program's component through its accessor for [VM]
 * (the component member without parameters whose declared type is [VM]).
 */
inline fun <reified VM : ViewModel> Fragment.injectViewModels(): Lazy<VM> =
    viewModels { componentFactory { component -> viewModelOf(component, VM::class.java) } }

fun <VM : ViewModel> viewModelOf(component: BroomComponent, type: Class<VM>): VM {
    val accessor = BroomComponent::class.java.methods.firstOrNull { it.parameterCount == 0 && it.returnType == type }
        ?: throw IllegalStateException("The component has no accessor for ${type.name}")
    return type.cast(accessor.invoke(component))
}
