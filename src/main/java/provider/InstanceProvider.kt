package provider

/**
 * What [component.ComponentHolder.component] hands out, under the name the player screen's view-model
 * providers use.
 */
typealias InstanceProvider<T> = javax.inject.Provider<T>
