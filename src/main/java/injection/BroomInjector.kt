package injection

/**
 * Holds the component injected by the activity being created.
 */
object BroomInjector {

    var component: Any? = null
        private set

    fun inject(component: Any) {
        this.component = component
    }
}
