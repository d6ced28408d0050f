package component

/** The guide's channel view's way to the running program's graph: [ComponentHolder]'s (null before it is set). */
object Broom {
    fun getComponent(): ComponentHolder.GraphProvider? = ComponentHolder.component
}
