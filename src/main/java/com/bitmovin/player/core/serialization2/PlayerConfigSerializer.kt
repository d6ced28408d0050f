/*
 * Reads and writes a PlayerConfig as a ten-element structure in which every element is optional
 * and falls back to a default-constructed config object. Decoding records which indices were seen
 * in a bitmask. After the structure is closed, it builds PlayerConfig from the decoded values or
 * fresh defaults. Encoding writes an element only when the format asks for defaults or the value
 * differs from a fresh default. Each nested config type is resolved through ContextualSerializer
 * at runtime. Network settings have no element: they are never written, and decoding always
 * supplies a new NetworkConfig().
 */
@file:OptIn(InternalSerializationApi::class)

package com.bitmovin.player.core.serialization2

import com.bitmovin.player.api.LicensingConfig
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PlayerConfigSerializer : KSerializer<PlayerConfig> {

    /**
     * Element indices 0 to 9 follow the addElement call order and must match the index constants
     * used in both deserialize and serialize. These names, such as remotecontrol, are the keys a
     * format like JSON sees. The true flag marks each element optional, and deserialize supplies a
     * default for any element not read.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.bitmovin.player.api.PlayerConfig", null, 10
    ).apply {
        addElement("key", true)
        addElement("style", true)
        addElement("playback", true)
        addElement("licensing", true)
        addElement("advertising", true)
        addElement("remotecontrol", true)
        addElement("adaptation", true)
        addElement("live", true)
        addElement("tweaks", true)
        addElement("buffer", true)
    }

    override fun deserialize(decoder: Decoder): PlayerConfig {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Every holder starts null and bits starts at 0. A holder is used only when its bit is
        // set, so the choice between decoded value and default is made by the mask, not by a null
        // check.
        var key: String? = null
        var styleConfig: StyleConfig? = null
        var playbackConfig: PlaybackConfig? = null
        var licensingConfig: LicensingConfig? = null
        var advertisingConfig: AdvertisingConfig? = null
        var remoteControlConfig: RemoteControlConfig? = null
        var adaptationConfig: AdaptationConfig? = null
        var liveConfig: LiveConfig? = null
        var tweaksConfig: TweaksConfig? = null
        var bufferConfig: BufferConfig? = null
        var bits = 0
        // On sequential formats all ten elements arrive in index order, so each is read once and
        // bits is set to 1023 (bits 0 through 9). The key is decoded as nullable, so an explicit
        // null is kept.
        if (compositeDecoder.decodeSequentially()) {
            key =
                compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            // ContextualSerializer looks up the serializer registered for StyleConfig in the
            // format's SerializersModule; every config element below works the same way. If a type
            // has no registration and no fallback, the call throws a SerializationException.
            styleConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(StyleConfig::class),
                null
            )
            playbackConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                2,
                ContextualSerializer(PlaybackConfig::class),
                null
            )
            licensingConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                3,
                ContextualSerializer(LicensingConfig::class),
                null
            )
            advertisingConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                4,
                ContextualSerializer(AdvertisingConfig::class),
                null
            )
            remoteControlConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                5,
                ContextualSerializer(RemoteControlConfig::class),
                null
            )
            adaptationConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                6,
                ContextualSerializer(AdaptationConfig::class),
                null
            )
            liveConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                7,
                ContextualSerializer(LiveConfig::class),
                null
            )
            tweaksConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                8,
                ContextualSerializer(TweaksConfig::class),
                null
            )
            bufferConfig = compositeDecoder.decodeSerializableElement(
                descriptor,
                9,
                ContextualSerializer(BufferConfig::class),
                null
            )
            bits = 1023
        } else {
            // Indexed path: elements may arrive in any order and any subset may be present. For
            // example, input holding only playback and buffer yields bits = 4 or 512 = 516.
            var v = true
            while (v) {
                when (val elementIndex =
                    compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> v = false
                    0 -> {
                        // Nullable decoding means an explicit null in the input still sets bit 0,
                        // so the resulting key is null either way but the element counts as read.
                        key =
                            compositeDecoder.decodeNullableSerializableElement(
                                descriptor,
                                0,
                                String.serializer(),
                                key
                            )
                        bits = bits or 1
                    }
                    1 -> {
                        // Each config branch passes the value decoded so far as the previous
                        // value, so a repeated element reaches the decoder together with the
                        // earlier result.
                        styleConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            1,
                            ContextualSerializer(StyleConfig::class),
                            styleConfig
                        )
                        bits = bits or 2
                    }
                    2 -> {
                        playbackConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            2,
                            ContextualSerializer(PlaybackConfig::class),
                            playbackConfig
                        )
                        bits = bits or 4
                    }
                    3 -> {
                        licensingConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            3,
                            ContextualSerializer(LicensingConfig::class),
                            licensingConfig
                        )
                        bits = bits or 8
                    }
                    4 -> {
                        advertisingConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            4,
                            ContextualSerializer(AdvertisingConfig::class),
                            advertisingConfig
                        )
                        bits = bits or 0x10
                    }
                    5 -> {
                        remoteControlConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            5,
                            ContextualSerializer(RemoteControlConfig::class),
                            remoteControlConfig
                        )
                        bits = bits or 0x20
                    }
                    6 -> {
                        adaptationConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            6,
                            ContextualSerializer(AdaptationConfig::class),
                            adaptationConfig
                        )
                        bits = bits or 0x40
                    }
                    7 -> {
                        liveConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            7,
                            ContextualSerializer(LiveConfig::class),
                            liveConfig
                        )
                        bits = bits or 0x80
                    }
                    8 -> {
                        tweaksConfig = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            8,
                            ContextualSerializer(TweaksConfig::class),
                            tweaksConfig
                        )
                        bits = bits or 0x100
                    }
                    9 -> {
                        bufferConfig =
                            compositeDecoder.decodeSerializableElement(
                                descriptor,
                                9,
                                ContextualSerializer(BufferConfig::class),
                                bufferConfig
                            )
                        bits = bits or 512
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        // Closes the structure before anything is built, so the decoder has consumed the whole
        // object by the time PlayerConfig is constructed.
        compositeDecoder.endStructure(descriptor)
        // Each argument takes the decoded value when its bit is set and a newly constructed
        // default otherwise. In the 516 example, playback and buffer come from the input, the
        // other seven decodable configs are defaults, and key is null. NetworkConfig() sits
        // between adaptation and live because the constructor's argument order differs from the
        // element order. The !! assertions rely on a set bit meaning a non-null decode happened.
        return PlayerConfig(
            if ((bits and 1) == 0) null else key,
            if ((bits and 2) == 0) StyleConfig() else styleConfig!!,
            if ((bits and 4) == 0) PlaybackConfig() else playbackConfig!!,
            if ((bits and 8) == 0) LicensingConfig() else licensingConfig!!,
            if ((bits and 16) == 0) AdvertisingConfig() else advertisingConfig!!,
            if ((bits and 32) == 0) RemoteControlConfig() else remoteControlConfig!!,
            if ((bits and 64) == 0) AdaptationConfig() else adaptationConfig!!,
            NetworkConfig(),
            if ((bits and 128) == 0) LiveConfig() else liveConfig!!,
            if ((bits and 256) == 0) TweaksConfig() else tweaksConfig!!,
            if ((bits and 512) == 0) BufferConfig() else bufferConfig!!
        )
    }

    /**
     * For each element, shouldEncodeElementDefault asks the format whether defaults are wanted at
     * that index, as with a JSON setting that encodes defaults. Otherwise the element is written
     * only when it differs from a freshly built default under !=. A config equal to its default is
     * therefore left out, and decoding rebuilds it from the same no-argument constructor.
     */
    override fun serialize(encoder: Encoder, value: PlayerConfig) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // The key is compared against null rather than against a default object. A null key is
        // omitted unless the format encodes defaults, in which case null is written explicitly
        // through the nullable serializer.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) ||
            value.key != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                value.key
            )
        }
        // Each check builds a new default instance, so the outcome depends on how the config type
        // defines equality. A type that compared by identity would never equal the fresh instance
        // and would always be written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
            value.styleConfig != StyleConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                ContextualSerializer(StyleConfig::class),
                value.styleConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) ||
            value.playbackConfig != PlaybackConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                2,
                ContextualSerializer(PlaybackConfig::class),
                value.playbackConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) ||
            value.licensingConfig != LicensingConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                3,
                ContextualSerializer(LicensingConfig::class),
                value.licensingConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) ||
            value.advertisingConfig != AdvertisingConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                4,
                ContextualSerializer(AdvertisingConfig::class),
                value.advertisingConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) ||
            value.remoteControlConfig != RemoteControlConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                5,
                ContextualSerializer(RemoteControlConfig::class),
                value.remoteControlConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) ||
            value.adaptationConfig != AdaptationConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                6,
                ContextualSerializer(AdaptationConfig::class),
                value.adaptationConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) ||
            value.liveConfig != LiveConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                7,
                ContextualSerializer(LiveConfig::class),
                value.liveConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) ||
            value.tweaksConfig != TweaksConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                8,
                ContextualSerializer(TweaksConfig::class),
                value.tweaksConfig
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) ||
            value.bufferConfig != BufferConfig()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                9,
                ContextualSerializer(BufferConfig::class),
                value.bufferConfig
            )
        }
        // Must pair with beginStructure above. Elements skipped because they equal their defaults
        // leave no trace in the output.
        compositeEncoder.endStructure(descriptor)
    }

}
