package di

import component.BroomComponent
import component.ViewModelComponent

/**
 * The graph of a running mobile activity, as its screens reach it through
 * `BroomInjector.appComponent()`: the part that builds their view models.
 */
interface AppComponent : BroomComponent {

    fun viewModelComponent(): ViewModelComponent
}
