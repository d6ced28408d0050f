/*
 * Declares the shared package logger, named after ScheduledAdItem's class.
 */
package com.bitmovin.player.core.ima

import com.bitmovin.player.core.advertising.ScheduledAdItem
import org.slf4j.LoggerFactory

internal val imaAdLogger = LoggerFactory.getLogger(ScheduledAdItem::class.java)
