package epg

/** A programme picked in the guide under the live player: played from its start on its channel. */
data class EpgItem(
    val programId: String?,
    val channelId: String?,
    val locationId: String,
)
