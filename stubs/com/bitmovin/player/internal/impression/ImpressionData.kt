/** Stand-in for the player SDK's impression data, which the older ImpressionEvent carries; no file reads a member. */
package com.bitmovin.player.internal.impression

class ImpressionData
