package app.extensions

import android.content.res.Resources
import logging.Logger
import java.io.IOException
import java.nio.charset.Charset

object ResourceReader {

    fun Resources.readRawResource(id: Int ) : String? {
        return try {
            openRawResource(id).use { stream ->
                // Read the entire file into a byte array
                val buffer = ByteArray(stream.available())
                stream.read(buffer)
                stream.close()

                // Convert the byte array to a string
                String(buffer, Charset.forName("UTF-8"))
            }
        } catch (e: IOException) {
            Logger.error(e)
            null
        }
    }
}
