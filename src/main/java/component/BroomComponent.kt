package component

/**
 * The object graph of a running program, as the screens see it: the view models they ask for.
 */
interface BroomComponent
