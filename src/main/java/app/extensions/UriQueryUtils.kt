/*
 * Rebuilds a Uri's query string, either dropping chosen keys or replacing their values. Both paths
 * read the first value of each parameter name and drop empty names and empty values. They then
 * clear the query and append what is left, so a repeated key collapses to one entry.
 */
package app.extensions

import android.net.Uri

object UriQueryUtils {

    fun Uri.keepQueryParameters(keys: List<String>) : Uri
    {
        val currentParameters = queryParameterNames
            .filter {
                it.isNotEmpty()
            }
            .associateWith { query ->
                getQueryParameter(query)
            }
            .filterNot {
                // Listed keys are removed, so ?a=1&b=2 with keys [a] becomes ?b=2.
                it.key in keys || it.value.isNullOrEmpty()
            }

        val builder = this.buildUpon().clearQuery()
        currentParameters.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }

        return builder.build()
    }

    fun Uri.withQueryParameter(key: String, value: String): Uri {
        return this.withQueryParameters(
            queryParameters = listOf(Pair(key, value))
        )
    }

    fun Uri.withQueryParameters(queryParameters: List<Pair<String, String>>): Uri {

        val replacedKeys = queryParameters.map { it.first }

        val currentParameters = queryParameterNames
            .filter {
                it.isNotEmpty()
            }
            .associateWith { query ->
                getQueryParameter(query)
            }
            .filterNot { (key, value) ->
                key in replacedKeys || value.isNullOrEmpty()
            }

        val builder = this.buildUpon().clearQuery()
        currentParameters.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }

        // New pairs are appended after the kept ones, so ?a=1&b=2 with (a,3) becomes ?b=2&a=3.
        queryParameters.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }

        return builder.build()
    }
}
