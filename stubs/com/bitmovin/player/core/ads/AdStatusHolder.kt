/** Stand-in for the player SDK's common type of what a scheduled ad item is playing as: an ad break or a single ad. */
package com.bitmovin.player.core.ads

interface AdStatusHolder
