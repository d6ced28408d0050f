package component

import di.AppComponent
import javax.inject.Provider

object ComponentHolder {

    /**
     * This is null until initialize runs, and a second call replaces it. It is both the provider of
     * the component and, for screens that take it as the graph itself, the component.
     */
    var component: GraphProvider? = null
        private set

    val componentProvider: Provider<BroomComponent>?
        get() = component

    /**
     * The same provider, for callers that ask for it as a function.
     */
    fun componentProvider(): Provider<BroomComponent>? = component

    /** The same provider, under the name the mobile manage screens call. */
    fun provider(): Provider<BroomComponent>? = component

    fun initialize(component: BroomComponent) {
        this.component = GraphProvider(component)
    }

    /** The component as the mobile screens see it; null until initialize runs. */
    fun appComponent(): AppComponent? = component?.get()

    /** The same, under the name the mobile terms dialog calls. */
    fun appComponentOrNull(): AppComponent? = appComponent()

    /** Hands out the one component on every get(), and answers as that component itself. */
    class GraphProvider(component: BroomComponent) :
        Provider<BroomComponent> by ComponentProvider(component),
        BroomComponent by component
}
