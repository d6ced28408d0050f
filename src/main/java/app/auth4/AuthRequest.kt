package app.auth4

/**
 * A call that AuthGuard runs with a token; the kind of request decides what happens without one.
 * T is what the call gives back.
 */
sealed interface AuthRequest<T>
