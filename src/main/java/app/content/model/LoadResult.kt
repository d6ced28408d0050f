package app.content.model

/** One page of a "see all" section: its items, or why they could not be loaded. */
sealed class LoadResult {
    data class Success(val data: ContentData) : LoadResult()

    data class Failure(val error: Throwable) : LoadResult()
}
