/*
 * A profile operation is idle, succeeded with a general profile model, or failed with a
 * notification to show.
 */
package app.profile2

import app.broadcast.NotificationDisplay

sealed class ProfileResult {

    object Idle : ProfileResult()

    data class Success(val model: ProfileModel.General) :
        ProfileResult()

    data class Failure(val notification: NotificationDisplay) : ProfileResult()
}
