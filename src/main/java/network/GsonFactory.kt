/*
 * Builds a Gson that reads and writes dates as yyyy-MM-dd'T'HH:mm:ss, with no zone part.
 */
package network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonFactory {
    fun createGson(): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create()
    }
}
