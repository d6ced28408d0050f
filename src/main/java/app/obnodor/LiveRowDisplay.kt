/*
 * An immutable labeled row that pairs an id and optional title with its load state.
 */
package app.obnodor

import app.ui.state.LabeledItem
import app.ui.state.LoadState

data class LiveRowDisplay(
  override val id: String,
  override val title: String?,
  val data: LoadState
) : LabeledItem
