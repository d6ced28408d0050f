package model

/** A video of a list under the name the tablet episodes dialog uses: the rows' item. */
typealias VideoModel = ae.VideoItem
