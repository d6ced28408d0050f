/*
 * Looks up the device advertising id on the IO dispatcher and caches it in this instance. It
 * returns null when the lookup throws or when the user has limited ad tracking.
 */
package ads.id

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdvertisingIdLoader(
    private val context: Context
) {
    private var advertisingId: String? = null

    suspend fun fetchAdvertisingId(): String? = withContext(Dispatchers.IO) {
        // A null cache is never remembered as a result, so each call retries the lookup until one
        // yields an id.
        if(advertisingId == null){
            val adInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
            } catch (e: Exception) {
                null
            }
            // The id is only kept when the user has not limited ad tracking
            advertisingId = if(adInfo != null && !adInfo.isLimitAdTrackingEnabled) adInfo.id else null
        }
        advertisingId
    }
}
