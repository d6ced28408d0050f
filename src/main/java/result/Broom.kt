package result

/** A mapping that answers a [Result] itself; a required value missing inside it ([ResultUnwrapper]) fails it. */
inline fun <T> broom(block: ResultUnwrapper.() -> Result<T>): Result<T> = Result.into(block).flatMap { it }
