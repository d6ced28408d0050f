package extensions

/** Adds the values to the set kept under the key, making the set when the key has none yet. */
fun <K, V> MutableMap<K, MutableSet<V>>.addToSet(key: K, vararg values: V) {
    getOrPut(key) { mutableSetOf() }.addAll(values)
}
