/*
 * Base type for profile actions; since it is sealed, subclasses must be in this package and
 * module.
 */
package app.profile2

sealed class ProfileAction
