package component

import javax.inject.Provider

/**
 * Hands out the one component it was made with, on every get().
 */
open class ComponentProvider<T>(private val component: T) : Provider<T> {

    override fun get(): T = component
}
