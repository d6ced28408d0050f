/*
 * Serializes a typed message and its payload map to JSON with Gson.
 */
package nl.norvovo.mobile.presentation.ui.player.components.cast.model

import com.google.gson.Gson

open class CastMessage(val type: String, val payload: Map<String, Any>) {

    fun toJson(): String {
        return Gson().toJson(this)
    }
}
