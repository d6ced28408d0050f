package live

/** What the live row shows: placeholder tiles while loading, the channels, or an error. */
sealed class LiveDisplay {
    class Placeholders(val count: Int) : LiveDisplay()

    class Content(val items: List<LiveTile>) : LiveDisplay()

    object Error : LiveDisplay()
}
