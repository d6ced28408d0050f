package video.mapper

import com.triple.broom.data.PreviousMapperError

/** The value, which the tile needs: a missing one fails the tile's mapping. */
internal fun <T> T?.and(): T = this ?: throw PreviousMapperError(IllegalStateException("Required value is missing"))
