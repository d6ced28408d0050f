/*
 * Collects key-value entries in order and wraps them in a JsonObject.
 */
package app.json

public class JsonObjectBuilder {
    /**
     * LinkedHashMap keeps insertion order, and putting a repeated key replaces its value, which
     * put returns.
     */
    private val content: MutableMap<String, DebugLog> = LinkedHashMap()
    public fun build(): JsonObject = JsonObject(content)
    public fun put(key: String, element: DebugLog): DebugLog? = content.put(key, element)
}
