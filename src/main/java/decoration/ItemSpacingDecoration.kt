package decoration

/** The spacing of a sideways row of tiles under the name the video row uses. */
typealias ItemSpacingDecoration = SpacingDecoration
