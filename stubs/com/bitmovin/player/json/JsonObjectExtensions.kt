/** Stand-in for the player SDK's Gson JsonObject helpers for optional int fields (absent or null reads as 0). */
package com.bitmovin.player.json

import com.google.gson.JsonObject

internal fun JsonObject.getIntOrDefault(key: String, default: Int = 0): Int =
    get(key)?.takeUnless { it.isJsonNull }?.asInt ?: default

internal fun JsonObject.putInt(key: String, value: Int) {
    addProperty(key, value)
}
