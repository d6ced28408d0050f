package app.player

/** The padding an EPG stream carries around its programme, in milliseconds; VOD has none. */
data class AssetPadding(val startPaddingMs: Long, val endPaddingMs: Long)
