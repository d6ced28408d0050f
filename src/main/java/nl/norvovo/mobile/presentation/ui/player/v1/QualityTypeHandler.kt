/*
 * Forwards each QualityType value to the fragment's onQualityType, so that fragment method can be
 * passed where a callback is expected.
 */
package nl.norvovo.mobile.presentation.ui.player.v1

import nl.norvovo.mobile.presentation.ui.player.components.options.quality.model.QualityType

internal class QualityTypeHandler(private val receiver: PlayerFragment) : (QualityType) -> Unit {
    override fun invoke(p1: QualityType) {
        receiver.onQualityType(p1)
    }
}
