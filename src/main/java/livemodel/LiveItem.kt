package livemodel

/** A channel of the live row under the name the live row's listeners take it by. */
typealias LiveItem = live.LiveTile
