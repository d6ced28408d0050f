package app.auth

/** The search callers' import of the auth request. */
typealias AuthenticatedRequest<T> = app.auth4.AuthenticatedRequest<T>
