/**
 * Stand-in for the player SDK's Gson adapters of the cue enter/exit events: an event is written as one JSON
 * object with its cue's "start", "end", "text" and "html" (an image cue's bitmap is not written), and read
 * back from the same keys as a text cue.
 */
package com.bitmovin.player.json

import com.bitmovin.player.api.event.data.CueEnterEvent
import com.bitmovin.player.api.event.data.CueExitEvent
import com.bitmovin.player.config.track.Cue
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

private fun Cue.toJsonObject() = JsonObject().also {
    it.addProperty("start", start)
    it.addProperty("end", end)
    it.addProperty("text", text)
    it.addProperty("html", html)
}

private fun JsonObject.double(key: String): Double = get(key)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

private fun JsonObject.string(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

class CueEnterEventAdapter : JsonSerializer<CueEnterEvent>, JsonDeserializer<CueEnterEvent> {
    override fun serialize(src: CueEnterEvent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.cue.toJsonObject()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CueEnterEvent =
        json.asJsonObject.let { CueEnterEvent(it.double("start"), it.double("end"), it.string("text"), it.string("html")) }
}

class CueExitEventAdapter : JsonSerializer<CueExitEvent>, JsonDeserializer<CueExitEvent> {
    override fun serialize(src: CueExitEvent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.cue.toJsonObject()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CueExitEvent =
        json.asJsonObject.let { CueExitEvent(it.double("start"), it.double("end"), it.string("text"), it.string("html")) }
}
