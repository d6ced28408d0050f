package account

/**
 * How a user logged in; reported with the successful login.
 */
enum class LoginMethod {
    USERNAME,
}
