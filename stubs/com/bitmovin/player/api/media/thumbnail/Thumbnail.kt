/** Stand-in: the player SDK's public name for its thumbnail (the class in config). */
package com.bitmovin.player.api.media.thumbnail

typealias Thumbnail = com.bitmovin.player.config.Thumbnail
