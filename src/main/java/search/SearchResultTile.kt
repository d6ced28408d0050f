package search

import app.content.ContentTile
import result.Result
import result.flatMap
import result.map

/** A row of the legacy search (series or videos). */
typealias PersonalizedRow = List<ContentTile>

/** A hit of the typed search. */
typealias SearchResultTile = ContentTile

/** The search repository's chain steps: the next step runs on a success, a failure passes through. */
inline fun <T, R> Result<T>.successFlatMap(transform: (T) -> Result<R>): Result<R> = flatMap(transform)

inline fun <T, R> Result<T>.mapSuccess(transform: (T) -> R): Result<R> = map(transform)
