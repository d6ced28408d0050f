package di

/** The name the tablet episodes dialog uses for [component.ComponentHolder], the holder of the graph. */
typealias AppInjector = component.ComponentHolder
