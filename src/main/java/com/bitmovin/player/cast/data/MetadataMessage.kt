package com.bitmovin.player.cast.data

/**
 * Contains metadata passed from sender to the web receiver.
 */
internal data class MetadataMessage(val type: Any, val data: Map<String, Any>)
