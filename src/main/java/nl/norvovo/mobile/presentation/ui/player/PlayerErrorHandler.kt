/*
 * Passes each player error message string to PlayerFragment.onPlayerError.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class PlayerErrorHandler(private val fragment: PlayerFragment) : (String) -> Unit {

  override fun invoke(message: String) {
    fragment.onPlayerError(message)
  }
}
