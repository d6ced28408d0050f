/*
 * Names a file-private callback taking an Int and a LiveModel.
 */
package nl.norvovo.mobile.presentation.ui.home

import nt.LiveModel

private typealias OnItemClickHandled = (Int, LiveModel) -> Unit
