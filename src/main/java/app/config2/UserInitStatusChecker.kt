package app.config2

import result.unwrap as successOrNull

class UserInitStatusChecker(
    private val getUserInit: UserInitFetcher2,
) {

    suspend fun hasUserInit(): Boolean {
        val result = getUserInit.fetch()
        // Uses fetch's default withAuth false; true only when successOrNull is non-null.
        return successOrNull(result) != null
    }
}
