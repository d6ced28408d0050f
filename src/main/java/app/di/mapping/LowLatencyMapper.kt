package app.di.mapping

import app.playback.LowLatency
import nl.norvovo.shared.data.infi.stream.model.LowLatencyEntity

class LowLatencyMapper {

  fun map(entity: LowLatencyEntity) =
    entityRunCatching {
      LowLatency(
        isEnabled = entity.enabled ?: false,
        targetLatencyInSeconds = entity.targetLatencyInSeconds ?: 3.0,
      )
    }
}
