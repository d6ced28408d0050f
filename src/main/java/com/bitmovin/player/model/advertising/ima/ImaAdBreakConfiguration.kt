/*
 * Merges the generic ad break configuration with the IMA ad tag configuration.
 */
package com.bitmovin.player.model.advertising.ima

import com.bitmovin.player.model.advertising.AdBreakConfiguration

interface ImaAdBreakConfiguration : AdBreakConfiguration, ImaAdTagConfiguration
