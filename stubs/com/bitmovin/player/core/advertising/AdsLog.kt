/** Stand-in for the player SDK's ad logging shorthand: a message logged as a warning through the SDK's slf4j logger. */
package com.bitmovin.player.core.advertising

import org.slf4j.Logger

internal fun Logger.log(logMessage: String) = warn(logMessage)
