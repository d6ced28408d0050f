/*
 * Passes a replacement model to the fragment's onVodReplacement handler, unchanged and without
 * checks.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.v1.model.VodReplacementModel

private class VodReplacementReference(
    private val fragment: PlayerFragment,
) {

    fun forwardVodReplacement(model: VodReplacementModel) {
        fragment.onVodReplacement(model)
    }
}
