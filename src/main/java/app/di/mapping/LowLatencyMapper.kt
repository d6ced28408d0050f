/*
 * Maps low-latency settings, defaulting to disabled and to a 3.0-second target whenever either
 * field is missing.
 */
package app.di.mapping

import result.Result
import app.playback.LowLatency
import nl.norvovo.shared.data.infi.stream.model.LowLatencyEntity

class LowLatencyMapper {

  fun map(entity: LowLatencyEntity) =
    Result.into {
      LowLatency(
        isEnabled = entity.enabled ?: false,
        targetLatencyInSeconds = entity.targetLatencyInSeconds ?: 3.0,
      )
    }
}
