/*
 * Holds a companion ad view group together with its width and height.
 */
package com.bitmovin.player.config.advertising

import android.view.ViewGroup

data class CompanionAdContainer(val container: ViewGroup, val width: Int, val height: Int)
