package injection

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import component.BroomComponent
import component.componentFactory

/** The mobile screens' name for component.injectedViewModel: a view model of this fragment, made by the program's component. */
inline fun <reified VM : ViewModel> Fragment.viewModelDef(
    noinline create: BroomComponent.(BroomComponent) -> VM,
): Lazy<VM> = viewModels { componentFactory(create) }

/** The mobile screens' name for component.injectedActivityViewModel: shared with the activity's other fragments. */
inline fun <reified VM : ViewModel> Fragment.activityViewModelDef(
    noinline create: BroomComponent.(BroomComponent) -> VM,
): Lazy<VM> = activityViewModels { componentFactory(create) }
