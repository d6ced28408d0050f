/*
 * Forwards a season selector title string to PlayerFragment.showSeasonSelectorTitle.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class SeasonSelectorTitleHandler(private val fragment: PlayerFragment) : (String) -> Unit {

  override fun invoke(title: String) {
    fragment.showSeasonSelectorTitle(title)
  }
}
