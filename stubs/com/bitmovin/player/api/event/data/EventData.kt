/** Stand-in for the player SDK's event payload types (seek positions, cast payload, licence and period data). */
package com.bitmovin.player.api.event.data

import com.bitmovin.player.api.source.Source

data class SeekPosition(val source: Source, val time: Double)

data class CastPayload(val currentTime: Double, val deviceName: String?, val type: String? = null)

data class LicenseData(val analytics: AnalyticsLicenseData?)

data class AnalyticsLicenseData(val key: String?)

data class PeriodData(val id: String)
