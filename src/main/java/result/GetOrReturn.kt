package result

/** The value of a success; a failure goes to [onFailure], which returns from the caller (e.g. `getOrReturn { return it }`). */
inline fun <T> Result<T>.getOrReturn(onFailure: (Result.Failure) -> Nothing): T = when (this) {
    is Result.Success -> value
    is Result.Failure -> onFailure(this)
}
