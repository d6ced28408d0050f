/*
 * Maps fast-forward settings: a missing allowed flag means enabled, and the minimum seek size goes
 * from seconds to milliseconds, so 5 becomes 5000 and a missing value becomes 0.
 */
package app.di.mapping

import result.Result
import app.playback.FastForward
import java.util.concurrent.TimeUnit
import nl.norvovo.shared.data.infi.stream.model.FastForwardEntity

class FastForwardMapper {

  fun map(entity: FastForwardEntity) =
    Result.into {
      FastForward(
        isEnabled = entity.allowed ?: true,
        minimumAllowedOffset = TimeUnit.SECONDS.toMillis(
          entity.minimumAllowedSeekSizeInSeconds?.toLong() ?: 0L
        )
      )
    }
}
