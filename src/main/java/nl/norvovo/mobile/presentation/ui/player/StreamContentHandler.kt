/*
 * Function object passing each StreamContent it receives straight to
 * PlayerFragment.onStreamContent.
 */
package nl.norvovo.mobile.presentation.ui.player

import nl.norvovo.shared.domain.player.model.StreamContent

internal class StreamContentHandler(private val fragment: PlayerFragment) : (StreamContent) -> Unit {

  override fun invoke(streamContent: StreamContent) {
    fragment.onStreamContent(streamContent)
  }
}
