/** Stand-in for the player SDK's VR viewing direction. */
package com.bitmovin.player.api.vr.orientation

data class ViewingDirection(val pitch: Double, val roll: Double, val yaw: Double)
