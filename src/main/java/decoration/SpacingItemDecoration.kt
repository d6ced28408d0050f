package decoration

/** The list spacing, under the name the video overview imports it by. */
typealias SpacingItemDecoration = SpacingDecoration
