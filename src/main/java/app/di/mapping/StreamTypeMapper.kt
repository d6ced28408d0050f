/*
 * Maps a stream type string, matched exactly, to StreamType: "Live" becomes RESTART when hasDvr is
 * true, else LIVE, and any other string fails with IllegalArgumentException.
 */
package app.di.mapping

import app.player5.StreamType
import result.Result

class StreamTypeMapper {

  fun map(entity: String, hasDvr: Boolean?): Result<StreamType> {
    return when (entity) {
      "Live" -> Result.success(if (hasDvr == true) StreamType.RESTART else StreamType.LIVE)
      "Vod" -> Result.success(StreamType.VOD)
      "Replay" -> Result.success(StreamType.REPLAY)
      "Restart" -> Result.success(StreamType.RESTART)
      else -> Result.failure(IllegalArgumentException("Unknown stream type $entity"))
    }
  }
}
