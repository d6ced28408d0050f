package display

/**
 * A row of the tablet guide's programme list: a programme ([General]), one on air now with its
 * cover ([LiveWithCover]), or a note that the channel has none ([Filler]).
 */
sealed class EpgLocationItem {

    data class General(val location: ChannelLocationItem.General) : EpgLocationItem()

    data class LiveWithCover(val program: ChannelLocationItem.Program, val title: String, val time: String, val coverUrl: String?) : EpgLocationItem()

    data class Filler(val filler: ChannelLocationItem.Filler) : EpgLocationItem()
}
