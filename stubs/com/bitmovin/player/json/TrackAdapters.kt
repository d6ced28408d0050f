/**
 * Stand-in for the player SDK's Gson adapters of the older track classes (audio, subtitle and thumbnail
 * tracks): a track is written as one JSON object with its url, label, id, default flag and roles (an audio
 * track adds its language under "lang"; a subtitle track its language, "mimeType" and "forced"), and read
 * back from the same keys; an absent id reads as a new random id.
 */
package com.bitmovin.player.json

import com.bitmovin.player.config.track.AudioTrack
import com.bitmovin.player.config.track.MediaTrackRole
import com.bitmovin.player.config.track.SubtitleTrack
import com.bitmovin.player.config.track.ThumbnailTrack
import com.bitmovin.player.config.track.Track
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.UUID

private fun Track.toJsonObject(context: JsonSerializationContext) = JsonObject().also { json ->
    json.addProperty("url", url)
    json.addProperty("label", label)
    json.addProperty("id", id)
    json.addProperty("default", isDefault)
    json.add("roles", JsonArray().also { array -> roles.forEach { array.add(context.serialize(it)) } })
}

private fun JsonObject.string(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

private fun JsonObject.id(): String = string("id") ?: UUID.randomUUID().toString()

private fun JsonObject.isDefault(): Boolean = get("default")?.takeUnless { it.isJsonNull }?.asBoolean ?: false

private fun JsonObject.roles(context: JsonDeserializationContext): List<MediaTrackRole> =
    get("roles")?.takeIf { it.isJsonArray }?.asJsonArray
        ?.map { context.deserialize<MediaTrackRole>(it, MediaTrackRole::class.java) }
        ?: emptyList()

class AudioTrackAdapter : JsonSerializer<AudioTrack>, JsonDeserializer<AudioTrack> {
    override fun serialize(src: AudioTrack, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.toJsonObject(context).also { it.addProperty("lang", src.language) }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AudioTrack =
        json.asJsonObject.let {
            AudioTrack(it.string("url"), it.string("label"), it.id(), it.isDefault(), it.string("lang"), it.roles(context))
        }
}

class ThumbnailTrackAdapter : JsonSerializer<ThumbnailTrack>, JsonDeserializer<ThumbnailTrack> {
    override fun serialize(src: ThumbnailTrack, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.toJsonObject(context)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ThumbnailTrack =
        json.asJsonObject.let { ThumbnailTrack(it.string("url"), it.string("label"), it.id(), it.isDefault()) }
}

class SubtitleTrackAdapter : JsonSerializer<SubtitleTrack>, JsonDeserializer<SubtitleTrack> {
    override fun serialize(src: SubtitleTrack, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src.toJsonObject(context).also {
            it.addProperty("lang", src.language)
            it.addProperty("mimeType", src.mimeType)
            it.addProperty("forced", src.isForced)
        }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SubtitleTrack =
        json.asJsonObject.let {
            SubtitleTrack(
                it.string("url"), it.string("mimeType"), it.string("label"), it.id(), it.isDefault(), it.string("lang"),
                it.get("forced")?.takeUnless { forced -> forced.isJsonNull }?.asBoolean ?: false, it.roles(context)
            )
        }
}
