package component

import di.AppComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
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
    fun componentProvider(): ComponentProvider<BroomComponent>? = component

    /** The same provider, under the name the mobile manage screens call. */
    fun provider(): Provider<BroomComponent>? = component

    /** The same provider, under the name the mobile chapter list calls. */
    fun viewModelComponentProvider(): Provider<BroomComponent>? = component

    /** The same provider, under the name the mobile player's tablet options call. */
    fun componentHolder(): Provider<BroomComponent>? = component

    fun initialize(component: BroomComponent) {
        this.component = GraphProvider(component)
    }

    /** The component as the mobile screens see it; null until initialize runs. */
    fun appComponent(): AppComponent? = component?.get()

    /** The same, under the name the mobile guide calls. */
    fun getComponent(): AppComponent? = appComponent()

    /** The same, under the name the mobile player's lazy view model helpers call. */
    @JvmName("appComponentOfHelpers")
    fun getAppComponent(): AppComponent? = appComponent()

    /** The same, for the screens that read it as a property. */
    val appComponent: AppComponent? get() = appComponent()

    /** The same component, for the screens that ask for it by get(). */
    fun get(): AppComponent? = appComponent()

    /**
     * The view model of [T] kept by [owner], made from the component by [create] when the owner
     * holds none yet.
     */
    inline fun <reified T : ViewModel> createVmProvider(
        owner: ViewModelStoreOwner,
        crossinline create: (ViewModelComponent) -> ViewModel,
    ): T {
        val graph = checkNotNull(component) { "BroomInjector is not initialized, please call BroomInjector.initialize() first." }
        return ViewModelProvider(
            owner,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <V : ViewModel> create(modelClass: Class<V>): V = create(graph.get()) as V
            },
        )[T::class.java]
    }

    /** The graph's provider, under the name the mobile player's option sheets call. */
    fun component(): GraphProvider? = component

    /** The graph, under the name the tablet select screen calls. */
    fun instance(): AppComponent? = component

    /** The graph's provider, under the name the tablet manage screen calls. */
    fun broom(): GraphProvider? = component

    /** The graph, under the name the mobile settings screen calls; it answers get() with itself. */
    fun getOrNull(): AppComponent? = component

    /** The same, under the name the mobile terms dialog calls. */
    fun appComponentOrNull(): AppComponent? = appComponent()

    /** Hands out the one component on every get(), and answers as that component itself. */
    class GraphProvider(component: BroomComponent) :
        ComponentProvider<BroomComponent>(component),
        BroomComponent by component {

        private val graph = component

        override fun get(): BroomComponent = graph

        /** The same, under the name the tablet manage screen calls. */
        override fun component(): BroomComponent = graph
    }
}
