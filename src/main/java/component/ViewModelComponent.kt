package component

/**
 * The name some screens use for the object graph they build view models from: the program's
 * [BroomComponent].
 */
typealias ViewModelComponent = BroomComponent
