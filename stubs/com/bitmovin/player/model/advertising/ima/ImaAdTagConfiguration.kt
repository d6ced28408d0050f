/** Stand-in for the player SDK's older IMA ad tag configuration, which the IMA ad break model joins. */
package com.bitmovin.player.model.advertising.ima

import com.bitmovin.player.model.advertising.AdTagConfiguration

interface ImaAdTagConfiguration : AdTagConfiguration
