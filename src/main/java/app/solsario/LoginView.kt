package app.solsario

/**
 * Marks the screens of the sign-in flow (start, link, login, tour, profile choice), on which the
 * activity takes a backend response to be still awaited.
 */
interface LoginView
