package broom

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import component.BroomComponent
import component.broomViewModels
import component.injectedActivityViewModel

/** The fragment's view model from the program's component (the name the login screen uses). */
inline fun <reified VM : ViewModel> Fragment.broomViewModel(
    noinline create: BroomComponent.(BroomComponent) -> VM,
): Lazy<VM> = broomViewModels(create)

/** The fragment's view model, made by [create] on the program's component (as [C]) when the fragment holds none yet. */
inline fun <reified C, reified VM : ViewModel> Fragment.customViewModel(noinline create: C.() -> VM): VM =
    androidx.lifecycle.ViewModelProvider(this, component.componentFactory { (it as C).create() })[VM::class.java]

/** The same, shared by the activity's fragments. */
inline fun <reified C, reified VM : ViewModel> Fragment.customActivityViewModel(noinline create: C.() -> VM): VM =
    androidx.lifecycle.ViewModelProvider(requireActivity(), component.componentFactory { (it as C).create() })[VM::class.java]

/** The activity's view model from the program's component, shared with its other fragments. */
inline fun <reified VM : ViewModel> Fragment.activityBroomViewModel(
    noinline create: BroomComponent.(BroomComponent) -> VM,
): Lazy<VM> = injectedActivityViewModel(create)
