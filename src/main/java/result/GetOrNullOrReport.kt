package result

/** The value of a success, or null after handing a failure's error to [onFailure] (to log it). */
inline fun <T> Result<T>.getOrNull(onFailure: (Throwable) -> Unit): T? = when (this) {
    is Result.Success -> value
    is Result.Failure -> {
        onFailure(error)
        null
    }
}
