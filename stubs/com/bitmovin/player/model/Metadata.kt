/** Stand-in for the player SDK's older timed metadata type: its entries (an EMSG event message, an ID3 frame) each tell their kind. */
package com.bitmovin.player.model

class Metadata {
    interface Entry {
        fun getType(): String
    }
}
