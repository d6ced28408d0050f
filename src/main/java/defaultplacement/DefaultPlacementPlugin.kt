package defaultplacement

import empty.EmptyRule
import typehandlers.TypeHandler

/** The placement list's own items: the note of a list without items, as on the home. */
class DefaultPlacementPlugin : TypeHandler by EmptyRule()
