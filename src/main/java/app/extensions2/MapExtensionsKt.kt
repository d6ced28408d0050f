/*
 * Adds provider values to the set stored under a content provider id, creating the set on first
 * use. Duplicate values collapse inside the set.
 */
package app.extensions2

import app.providers.ProviderValue
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId

fun MutableMap<ContentProviderId, MutableSet<ProviderValue>>.addValues(
    key: ContentProviderId,
    vararg values: ProviderValue
) {
    if (containsKey(key)) {
        get(key)?.addAll(values)
    } else {
        put(key, mutableSetOf(*values))
    }
}
