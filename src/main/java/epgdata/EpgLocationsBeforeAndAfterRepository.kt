package epgdata

import app.epg.model2.EpgLocationsBeforeAndAfter
import result.Result

/** The programme with [locationId] and the ones just before and after it on its channel. */
interface EpgLocationsBeforeAndAfterRepository {
    suspend fun loadLocationsBeforeAndAfter(accessToken: String, locationId: String): Result<EpgLocationsBeforeAndAfter>
}
