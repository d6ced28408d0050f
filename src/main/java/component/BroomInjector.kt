package component

/**
 * The name most screens use for [ComponentHolder], which holds the component they take their view
 * models from.
 */
typealias BroomInjector = ComponentHolder
