/*
 * Adds nothing to AdTrackingEvents; implementers override only the no-op callbacks they need.
 */
package com.bitmovin.player.core.advertising

internal interface AdTrackingListener : AdTrackingEvents
