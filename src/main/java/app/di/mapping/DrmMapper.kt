/*
 * Builds a Drm inside Result, requiring licenseUrl and using an empty map when headers is null.
 */
package app.di.mapping

import app.playback.Drm
import result.Result
import nl.norvovo.shared.data.infi.stream.model.DrmEntity

class DrmMapper {

  fun map(entity: DrmEntity): Result<Drm> =
    Result.into {
      Drm(
        licenseUrl = entity.licenseUrl.requireValue(),
        headers = entity.headers.orEmpty(),
      )
    }
}
