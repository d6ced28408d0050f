/** Stand-in for the player SDK's track labelling hooks. */
package com.bitmovin.player.api.media

import com.bitmovin.player.api.media.audio.AudioLabeler

class LabelingConfig {
    var audioLabeler: AudioLabeler? = null
}
