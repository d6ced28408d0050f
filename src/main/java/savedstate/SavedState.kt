package savedstate

/** A view's saved state with its children's states inside, under the name the highlighted and video rows import it by. */
typealias SavedState = ChildSavedState
