package component

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view model [create] picks on the program's component: kept by [owner] when [shared] (the
 * activity, so the screen's other fragments see the same instance), else by this fragment alone.
 */
inline fun <reified VM : ViewModel> Fragment.broomViewModel(
    shared: Boolean,
    noinline owner: () -> ViewModelStoreOwner = { this },
    noinline create: (BroomComponent) -> VM,
): Lazy<VM> = viewModels(if (shared) owner else ({ this })) { componentFactory { create(it) } }
