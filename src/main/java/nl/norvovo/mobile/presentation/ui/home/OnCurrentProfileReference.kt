/*
 * Names a file-private callback that takes a ProfileModel and returns nothing.
 */
package nl.norvovo.mobile.presentation.ui.home

import bk.ProfileModel

private typealias OnCurrentProfile = (ProfileModel) -> Unit
