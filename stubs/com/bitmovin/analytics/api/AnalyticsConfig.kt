/** Stand-in for the analytics SDK's configuration: the licence key that identifies the account. */
package com.bitmovin.analytics.api

data class AnalyticsConfig(val licenseKey: String)
