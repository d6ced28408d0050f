/*
 * Exposes the current Braze user id through BrazeRepository, looking up the SDK instance on each
 * access.
 */
package app.braze2

import android.content.Context
import com.braze.Braze
import marketing.BrazeRepository
import player.controls.PlayerControlsMapper

class BrazeRepositoryImpl(
    private val context: Context,
    private val notificationMapper: PlayerControlsMapper,
) : BrazeRepository {
    companion object {
        private val ID_RANGE = 0..35
    }

    private val braze: Braze
        get() = Braze.getInstance(context)

    override fun logout() = Unit

    override val userId: String?
        get() = braze.currentUser?.userId
}
