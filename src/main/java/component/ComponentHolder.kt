package component

import di.AppComponent
import javax.inject.Provider

object ComponentHolder {

    /**
     * This is null until initialize runs, and a second call replaces it.
     */
    var component: Provider<BroomComponent>? = null
        private set

    val componentProvider: Provider<BroomComponent>?
        get() = component

    /**
     * The same provider, for callers that ask for it as a function.
     */
    fun componentProvider(): Provider<BroomComponent>? = component

    fun initialize(component: BroomComponent) {
        this.component = ComponentProvider(component)
    }

    /** The component as the mobile screens see it; null until initialize runs. */
    fun appComponent(): AppComponent? = component?.get()

    /** The same component, for the screens that ask for it by get(). */
    fun get(): AppComponent? = appComponent()
}
