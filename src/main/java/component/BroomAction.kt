package component

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

/** The view models the "see all" page (MellaVoFragment) picks by name, each the program graph's own. */
class BroomActions(private val component: BroomComponent) {
    val analyticsViewModel get() = component.analyticsViewModel()
    val navigationViewModel get() = component.navigationViewModel()
    val dynamicOverviewViewModel get() = component.dynamicOverviewViewModel() as mellavo.DynamicOverviewViewModel
}

/** The view model [pick] names, kept as long as this fragment. */
inline fun <reified VM : ViewModel> Fragment.broomAction(noinline pick: BroomActions.() -> VM): Lazy<VM> =
    viewModels { componentFactory { BroomActions(it).pick() } }

/** The view model [pick] names, shared with the activity's other fragments. */
inline fun <reified VM : ViewModel> Fragment.broomActivityAction(noinline pick: BroomActions.() -> VM): Lazy<VM> =
    activityViewModels { componentFactory { BroomActions(it).pick() } }
