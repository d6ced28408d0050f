package ub

/**
 * What [component.ComponentHolder.componentProvider] hands out, under the name some screens use.
 */
typealias ComponentProvider<T> = javax.inject.Provider<T>
