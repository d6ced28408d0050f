package placementmodels

/** What a placement list shows: its items, the error that stopped them, or that they are loading. */
sealed class Resource {
    class Success(val items: List<Any?>) : Resource()

    class Error(val error: Throwable) : Resource()

    object Loading : Resource()
}
