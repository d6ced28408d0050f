/*
 * Passes each FullContent it receives to PlayerFragment.onFullContent, together with the fragment
 * it was built with.
 */
package nl.norvovo.tv.presentation.ui.player

import app.player5.FullContent

internal class FullContentHandler(
	private val receiver: PlayerFragment,
) : (FullContent) -> Unit {
	override fun invoke(content: FullContent) {
		PlayerFragment.onFullContent(receiver, content)
	}
}
