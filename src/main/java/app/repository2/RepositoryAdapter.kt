/*
 * Returns the same helper object, typed as the repository it already is a subtype of.
 */
package app.repository2

class RepositoryAdapter {
    fun adapt(repository: watchnext2.WatchNextHelper): watchnext.WatchNextRepository =
        repository
}
