package outcome

/** The video row section's name for the loaders' [result.Result]. */
typealias Outcome<T> = result.Result<T>
