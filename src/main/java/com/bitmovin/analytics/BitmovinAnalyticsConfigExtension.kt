/*
 * Presents the thirty custom data fields and the experiment name of a BitmovinAnalyticsConfig as
 * one CustomData value, through an extension property declared in a companion object. Reading it
 * builds a new CustomData from the config's current fields. Writing it copies each field of the
 * given CustomData back onto the config. Callers must import the extension from the companion to
 * use it.
 */
package com.bitmovin.analytics

import com.bitmovin.analytics.data.CustomData

class BitmovinAnalyticsConfigExtension {
    companion object {
        /**
         * The getter builds a new object on each read, so the result is detached from the config;
         * to change the config, assign a CustomData back through the setter.
         */
        @Suppress("UNUSED")
        var BitmovinAnalyticsConfig.customData: CustomData
            get() = CustomData(
                this.customData1, customData2, customData3, customData4, customData5, customData6, customData7,
                customData8, customData9, customData10, customData11, customData12, customData13, customData14,
                customData15, customData16, customData17, customData18, customData19, customData20, customData21,
                customData22, customData23, customData24, customData25, customData26, customData27, customData28,
                customData29, customData30, experimentName
            )

            set(value) {
                // The setter replaces rather than merges: a CustomData that sets only customData1
                // also overwrites the other twenty-nine fields and experimentName with whatever
                // that CustomData holds for them.
                this.customData1 = value.customData1
                this.customData2 = value.customData2
                this.customData3 = value.customData3
                this.customData4 = value.customData4
                this.customData5 = value.customData5
                this.customData6 = value.customData6
                this.customData7 = value.customData7
                this.customData8 = value.customData8
                this.customData9 = value.customData9
                this.customData10 = value.customData10
                this.customData11 = value.customData11
                this.customData12 = value.customData12
                this.customData13 = value.customData13
                this.customData14 = value.customData14
                this.customData15 = value.customData15
                this.customData16 = value.customData16
                this.customData17 = value.customData17
                this.customData18 = value.customData18
                this.customData19 = value.customData19
                this.customData20 = value.customData20
                this.customData21 = value.customData21
                this.customData22 = value.customData22
                this.customData23 = value.customData23
                this.customData24 = value.customData24
                this.customData25 = value.customData25
                this.customData26 = value.customData26
                this.customData27 = value.customData27
                this.customData28 = value.customData28
                this.customData29 = value.customData29
                this.customData30 = value.customData30
                // experimentName is passed as the last constructor argument in the getter, so it
                // round-trips along with the numbered fields.
                this.experimentName = value.experimentName
            }
    }
}
