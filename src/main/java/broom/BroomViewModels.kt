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

/** The activity's view model from the program's component, shared with its other fragments. */
inline fun <reified VM : ViewModel> Fragment.activityBroomViewModel(
    noinline create: BroomComponent.(BroomComponent) -> VM,
): Lazy<VM> = injectedActivityViewModel(create)
