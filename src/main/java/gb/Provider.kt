package gb

/**
 * The provider of the object graph, under the name some screens use.
 */
typealias Provider<T> = javax.inject.Provider<T>
