package player

/** The season picked under the player, handed to whoever loads that season's episodes. */
class PlayerPresenter(private val onSeason: (Int) -> Unit) {
    fun onSeasonSelected(index: Int) = onSeason(index)
}
