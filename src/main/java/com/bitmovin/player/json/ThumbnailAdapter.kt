/*
 * Converts Thumbnail objects to and from Gson JSON objects, acting as both serializer and
 * deserializer for that type. Both directions use the same keys: start, end, url, text, x, y, w
 * and h. The keys for uri, width and height differ from the property names.
 */
package com.bitmovin.player.json

import android.net.Uri
import com.bitmovin.player.config.Thumbnail
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ThumbnailAdapter : JsonSerializer<Thumbnail>, JsonDeserializer<Thumbnail> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Thumbnail {
        // start, end, url and text are read directly with no fallback, while the four integer
        // fields go through getIntOrDefault. url is turned into a Uri with Uri.parse.
        return json.asJsonObject.let {
            Thumbnail(
                start = it["start"].asDouble,
                end = it["end"].asDouble,
                x = it.getIntOrDefault("x"),
                y = it.getIntOrDefault("y"),
                width = it.getIntOrDefault("w"),
                height = it.getIntOrDefault("h"),
                uri = Uri.parse(it["url"].asString),
                text = it["text"].asString,
            )
        }
    }

    override fun serialize(src: Thumbnail, typeOfSrc: Type, context: JsonSerializationContext): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("start", src.start)
        jsonObject.addProperty("end", src.end)
        jsonObject.addProperty("url", src.uri.toString())
        jsonObject.addProperty("text", src.text)
        // The integer fields are written through the putInt helper rather than addProperty.
        jsonObject.putInt("x", src.x)
        jsonObject.putInt("y", src.y)
        jsonObject.putInt("w", src.width)
        jsonObject.putInt("h", src.height)

        return jsonObject
    }
}
