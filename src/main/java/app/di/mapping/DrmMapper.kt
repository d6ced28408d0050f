package app.di.mapping

import app.playback.Drm
import result.Result
import nl.norvovo.shared.data.infi.stream.model.DrmEntity

class DrmMapper {

  fun map(entity: DrmEntity): Result<Drm> =
    entityRunCatching {
      // licenseUrl must be present; missing headers become empty.
      Drm(
        licenseUrl = entity.licenseUrl.require(),
        headers = entity.headers.orEmpty(),
      )
    }
}
