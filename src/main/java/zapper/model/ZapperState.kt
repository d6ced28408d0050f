/*
 * Outcome of loading the zapper: either item models with a current position, or an error to
 * display.
 */
package zapper.model

import app.broadcast.NotificationDisplay

sealed class ZapperState {

    data class Success(
        val models: List<ZapperItemModel>,
        val currentPosition: Int
    ) : ZapperState()

    data class Error(
        val error: NotificationDisplay
    ) : ZapperState()
}
