/** Stand-in for the analytics SDK's collector configuration: the licence key and the custom data sent with each sample. */
package com.bitmovin.analytics

import com.bitmovin.analytics.api.AnalyticsConfig

class BitmovinAnalyticsConfig(val key: String) {
    var customData1: String? = null
    var customData2: String? = null
    var customData3: String? = null
    var customData4: String? = null
    var customData5: String? = null
    var customData6: String? = null
    var customData7: String? = null
    var customData8: String? = null
    var customData9: String? = null
    var customData10: String? = null
    var customData11: String? = null
    var customData12: String? = null
    var customData13: String? = null
    var customData14: String? = null
    var customData15: String? = null
    var customData16: String? = null
    var customData17: String? = null
    var customData18: String? = null
    var customData19: String? = null
    var customData20: String? = null
    var customData21: String? = null
    var customData22: String? = null
    var customData23: String? = null
    var customData24: String? = null
    var customData25: String? = null
    var customData26: String? = null
    var customData27: String? = null
    var customData28: String? = null
    var customData29: String? = null
    var customData30: String? = null
    var experimentName: String? = null

    constructor(config: AnalyticsConfig) : this(config.licenseKey)
}
