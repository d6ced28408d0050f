/** Stand-in for the player SDK's older video adaptation hook type, which AdaptationConfiguration holds; no file calls a member. */
package com.bitmovin.player.config.adaptation

interface VideoAdaptation
