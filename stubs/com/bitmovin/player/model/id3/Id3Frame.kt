/** Stand-in for the player SDK's older base of the ID3 frames: each frame is built with its frame id (e.g. "APIC"). */
package com.bitmovin.player.model.id3

abstract class Id3Frame(@JvmField val id: String)
