/*
 * Binds one source item, a storage location and an id into a license manager and a download
 * manager, and forwards each public call to one of them. Both managers share one OfflineContent,
 * one storage helper and the download executor from OfflineState. The download manager asks the
 * license manager for the remaining license duration through a callback. Static helpers set the
 * process-wide download service class and offline configuration held in OfflineState, which every
 * manager created afterwards uses.
 */
package com.bitmovin.player.offline

import android.content.Context
import android.content.Intent

import com.bitmovin.player.NoConnectionException
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.offline.options.OfflineContentOptions
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.CastEventBinding
import com.bitmovin.player.offline.service.OfflineDownloadManager
import com.bitmovin.player.offline.service.OfflineLicenseManager
import com.bitmovin.player.util.ServiceIntentFactory

import e5.n0_2

class OfflineContentManager private constructor(sourceItem: SourceItem, location: String, id: String,
                                                listener: OfflineContentManagerListener, context: Context,
                                                downloadService: Class<out BitmovinDownloadService>, flags: Int = 0) {

    private val offlineContent: OfflineContent = OfflineContent(sourceItem, location, id)

    /**
     * This is created before the managers because both receive it, and Kotlin initializes these
     * properties in declaration order.
     */
    private val offlineStorage: CastEventBinding = CastEventBinding(context)
    private val licenseManager: OfflineLicenseManager = OfflineLicenseManager(offlineContent, listener, context, offlineStorage, OfflineState.getDownloadExecutor())
    /**
     * The lambda lets the download manager query license lifetime per DRM id without holding the
     * license manager itself, and licenseManager is already initialized here because it is
     * declared above.
     */
    private val downloadManager: OfflineDownloadManager = OfflineDownloadManager(offlineContent, listener, context, downloadService, offlineStorage, { drmId -> licenseManager.getRemainingOfflineLicenseDuration(drmId) }, OfflineState.getDownloadExecutor(), flags)

    val offlineSourceItem: OfflineSourceItem
        get() = downloadManager.getOfflineSourceItem()

    val usedStorage: Long
        get() = downloadManager.getUsedStorage()

    val remainingOfflineLicenseDuration: DrmLicenseInformation?
        get() = licenseManager.getRemainingOfflineLicenseDuration()

    fun getOptions() {
        downloadManager.getOptions()
    }

    @Throws(NoConnectionException::class)
    fun downloadLicense() {
        // renewOfflineLicense below makes the same call with true instead.
        licenseManager.downloadLicense(false)
    }

    @Throws(NoConnectionException::class)
    fun renewOfflineLicense() {
        licenseManager.downloadLicense(true)
    }

    fun releaseLicense() {
        licenseManager.releaseLicense()
    }

    @Throws(NoConnectionException::class)
    fun process(offlineContentOptions: OfflineContentOptions) {
        downloadManager.process(offlineContentOptions)
    }

    fun deleteAll() {
        downloadManager.deleteAll()
    }

    fun suspend() {
        downloadManager.suspend()
    }

    fun resume() {
        downloadManager.resume()
    }

    fun release() {
        licenseManager.release()
        downloadManager.release()
    }

    companion object {
        @JvmStatic
        fun getOfflineContentManager(sourceItem: SourceItem, location: String, id: String,
                                     listener: OfflineContentManagerListener, context: Context): OfflineContentManager {
            // The service class comes from OfflineState, as registered through
            // setDownloadServiceClass, and no flags are passed.
            return OfflineContentManager(sourceItem, location, id, listener, context, OfflineState.getDownloadServiceClass())
        }

        @JvmStatic
        fun getOfflineContentManager(sourceItem: SourceItem, location: String, id: String,
                                     listener: OfflineContentManagerListener, context: Context,
                                     flags: Int): OfflineContentManager {
            return OfflineContentManager(sourceItem, location, id, listener, context, OfflineState.getDownloadServiceClass(), flags)
        }

        @JvmStatic
        fun setDownloadServiceClass(downloadServiceClass: Class<out BitmovinDownloadService>) {
            val existingService = OfflineState.getDownloadServiceClassOrNull()
            // Setting the same class again is allowed, and only a different class after one is
            // already set throws. Identity comparison of Class objects is enough because each
            // loaded class has a single Class instance.
            if (existingService != null && existingService !== downloadServiceClass) {
                throw IllegalArgumentException("Using different download services is not allowed. Already set to " + existingService.simpleName)
            }
            OfflineState.setDownloadServiceClass(downloadServiceClass)
        }

        @JvmStatic
        fun getOfflineConfiguration(): OfflineConfiguration {
            return OfflineState.getConfiguration()
        }

        @JvmStatic
        fun setOfflineConfiguration(offlineConfiguration: OfflineConfiguration) {
            OfflineState.setConfiguration(offlineConfiguration)
        }

        @JvmStatic
        fun setOfflineConfiguration(context: Context, offlineConfiguration: OfflineConfiguration) {
            OfflineState.setConfiguration(offlineConfiguration)

            // Builds an intent addressed to the registered download service class, asking it to
            // reload its configuration, with the foreground extra set to true.
            val restartIntent = ServiceIntentFactory.getInstance().createIntent(context, OfflineState.getDownloadServiceClass())
            restartIntent.action = "com.bitmovin.player.downloadService.action.RELOAD_CONFIGURATION"
            restartIntent.putExtra("foreground", true)

            n0_2.Q0(context, restartIntent)
        }
    }
}
