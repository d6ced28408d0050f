package result

/** The dynamic series row's name for [Result]. */
typealias Outcome<T> = Result<T>

/** The recent items section's name for [Result]. */
typealias LoadResult<T> = Result<T>
