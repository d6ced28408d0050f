/*
 * Serializes a JsonObject as a map from string keys to elements, reusing the library map
 * serializer in both directions.
 */
package app.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object JsonObjectSerializer : KSerializer<JsonObject> {
    /**
     * Takes every descriptor property from the map descriptor except the serial name.
     */
    private object JsonObjectDescriptor :
        SerialDescriptor by MapSerializer(String.serializer(), JsonElementSerializer).descriptor {
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
    }
    override val descriptor: SerialDescriptor = JsonObjectDescriptor
    override fun deserialize(decoder: Decoder): JsonObject  {
        // The decoder check runs before any map entries are read.
        checkDecoder(decoder)
        // The decoded map is wrapped in a JsonObject.
        return JsonObject(MapSerializer(String.serializer(), JsonElementSerializer).deserialize(decoder))
    }
    override fun serialize(encoder: Encoder, value: JsonObject) {
        checkEncoder(encoder)
        // The JsonObject itself is passed to the map serializer as the map.
        MapSerializer(String.serializer(), JsonElementSerializer).serialize(encoder, value)
    }
}
