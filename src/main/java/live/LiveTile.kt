package live

/** One channel of the live row: its name and the programme on air, if any. */
data class LiveTile(
    val channelId: String,
    val channelName: String,
    val program: String?,
)
