package chapters

/** A chapter of the content being played, as the player lists it. */
typealias ListingEvent = Chapter

/** The index of the chapter that holds [positionMs], or null when none does. */
fun List<ListingEvent>.indexAtPosition(positionMs: Long): Int? =
    indexOfLast { it.startTimeMs <= positionMs }.takeIf { it >= 0 }
