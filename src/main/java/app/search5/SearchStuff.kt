package app.search5

import app.searchusecase.SearchResult

/** The search use cases' result type: [result.Result], which the auth guard hands back. */
typealias Result<T> = result.Result<T>

/** The hits of one search, in the order the service gives them. */
typealias SearchStuff = List<SearchResult>
