/*
 * Maps each player ImaUiElement to its IMA SDK UiElement one to one; the when has no else branch,
 * so adding an ImaUiElement value makes this fail to compile until a mapping is added.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.api.advertising.ima.ImaUiElement
import com.google.ads.interactivemedia.v3.api.UiElement

/**
 * Convert [ImaUiElement] to IMA API [UiElement].
 */
internal fun ImaUiElement.toImaUiElement() = when (this) {
    ImaUiElement.AdAttribution -> UiElement.AD_ATTRIBUTION
    ImaUiElement.Countdown -> UiElement.COUNTDOWN
}
