/** Stand-in for the player SDK's shared JSON converter: one Gson instance for the messages the SDK sends and reads. */
package com.bitmovin.player.json

import com.google.gson.Gson

object JsonConverter {
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): Gson = gson
}
