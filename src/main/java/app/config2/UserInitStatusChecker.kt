package app.config2

import result.unwrap

class UserInitStatusChecker(
    private val getUserInit: GetUserInit,
) {

    suspend fun hasUserInit(): Boolean {
        val result = getUserInit.fetch()
        // Uses fetch's default withAuth false; true only when unwrap returns non-null.
        return unwrap(result) != null
    }
}
