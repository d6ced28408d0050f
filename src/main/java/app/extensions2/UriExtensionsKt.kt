/*
 * Returns the URI rebuilt from its remaining query parameters, without the listed keys. Blank
 * keys, empty values and any repeated values after the first for a key are also dropped.
 */
package app.extensions2

import android.net.Uri

fun Uri.removeQueryParameters(keys: List<String>): Uri {
    val params: MutableMap<String, String> = mutableMapOf()

    queryParameterNames
        .filter { !it.isNullOrEmpty() }
        .forEach { key ->
            val value = getQueryParameter(key)
            if (key !in keys && !value.isNullOrEmpty()) {
                params[key] = value
            }
        }

    val builder: Uri.Builder = this.buildUpon()
    builder.clearQuery()

    for ((key, value) in params) {
        builder.appendQueryParameter(key, value)
    }

    return builder.build()
}
