/*
 * Fetches, renews or removes the stored Widevine offline license for one offline content item. It
 * runs either directly through updateLicense or as a Runnable that reports the outcome to a
 * listener. updateLicense reads the stored DRM sessions and license, then removes the license,
 * skips, renews it, or releases and refetches it. Fetching resolves one Format with DRM init data
 * from the DASH or Smooth manifest, or by preparing the HLS source with an off-thread download
 * helper, and saves the license created from that format. Network reads go through an HTTP data
 * source factory, wrapped in the content's cache when one is created.
 */
package com.bitmovin.player.core.download

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.StreamKey
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.dash.DashUtil
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest
import androidx.media3.exoplayer.smoothstreaming.manifest.SsManifestParser
import androidx.media3.exoplayer.upstream.ParsingLoadable
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.cache.CacheFactory
import com.bitmovin.player.core.dash.WarningDashManifestParser
import com.bitmovin.player.core.datasource.OfflineHttpDataSourceFactory
import com.bitmovin.player.core.drm.DrmLicenseUtils
import com.bitmovin.player.core.event.OfflineWarningCallback
import com.bitmovin.player.core.event.SourceInfoCallback
import com.bitmovin.player.core.event.SourceWarningCallback
import com.bitmovin.player.core.license.OfflineLicenseStore
import com.bitmovin.player.core.license.OfflineLicenseStoreFactory
import com.bitmovin.player.core.media.SourceMediaItemFactory
import com.bitmovin.player.core.media.OffThreadDownloadHelperProvider
import com.bitmovin.player.core.offline.CacheKeyAdapter
import com.bitmovin.player.core.offline.OffThreadDownloadHelper
import com.bitmovin.player.core.offline.OfflineDatabaseHelper
import com.bitmovin.player.core.offline.OfflineDrmSchemes
import com.bitmovin.player.core.session.OfflineDrmSessionManager
import com.bitmovin.player.offline.OfflineContent

/** A [Runnable] that fetches or updates an offline license for a track. */
internal class OfflineLicenseUpdater(
    private val offlineContent: OfflineContent,
    private val userAgent: String,
    private val removeEmptyLicense: Boolean = true,
    private val streamKeys: List<StreamKey>? = null,
    private val sourceWarningCallback: SourceWarningCallback,
    private val sourceInfoCallback: SourceInfoCallback,
    private val offlineWarningCallback: OfflineWarningCallback,
    private val context: Context,
) : Runnable {

    /**
     * Receives the outcome of run: whether a license changed, or the exception that stopped the
     * update.
     */
    internal interface LicenseUpdateListener {
        fun onLicenseUpdateResult(contentID: String?, licenseUpdated: Boolean)

        fun onLicenseUpdateError(contentID: String?, e: Exception?)
    }

    private var listener: LicenseUpdateListener? = null

    fun setListener(listener: LicenseUpdateListener) {
        this.listener = listener
    }

    override fun run() {
        // Any exception from updateLicense is caught here and passed to the listener instead of
        // escaping the thread.
        try {
            val licenseUpdated = updateLicense()
            listener?.onLicenseUpdateResult(offlineContent.contentID, licenseUpdated)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onLicenseUpdateError(offlineContent.contentID, e)
        }
    }

    /**
     * Returns true when a license was renewed, refetched, newly stored, or removed after existing.
     * Returns false when the update is skipped, the DRM config is not Widevine, or no format could
     * be resolved for a first fetch.
     */
    fun updateLicense(): Boolean {
        // For HLS, only stream keys with groupIndex 0 count as variant tracks. A non-null key list
        // without one, including an empty list, is skipped, while a null list proceeds.
        if (offlineContent.sourceConfig.type == SourceType.Hls && streamKeys?.none { it.groupIndex == 0 } == true) {
            sourceInfoCallback.onSourceInfo("Skipping license update for non variant HLS track.")
            listener?.onLicenseUpdateResult(offlineContent.contentID, false)
            return false
        }

        // Only a DRM config with the Widevine UUID is handled, and any other or missing config
        // falls through to return false.
        offlineContent.sourceConfig.drmConfig?.takeIf { it.uuid == WidevineConfig.UUID }?.let {
            val offlineDrmSessionManager =
                OfflineDrmSessionManager.create(OfflineDatabaseHelper.getSessionDatabase(offlineContent))
            val sessions = offlineDrmSessionManager.getDrmSessions(*OfflineDrmSchemes.SCHEMES)
            val licenseStore = OfflineLicenseStoreFactory.create(OfflineDatabaseHelper.getLicenseDatabase(offlineContent))
            val licenseData = licenseStore.getLicense()

            // With no remaining DRM sessions the license is dropped, and the result tells whether
            // one existed before removal.
            if (removeEmptyLicense && sessions.isEmpty()) {
                sourceInfoCallback.onSourceInfo("Removing offline license")
                licenseStore.removeLicense()

                return licenseData != null
            }

            // Kept lazy so the cache is created only on the fetch paths, not when skipping,
            // renewing or removing.
            val cache = lazy { CacheFactory.create(OfflineDatabaseHelper.getCacheDir(offlineContent), context) }

            // An empty byte array is treated like a missing license and goes straight to the fresh
            // fetch below.
            if (licenseData != null && licenseData.isNotEmpty()) {
                val licenseDurations = DrmLicenseUtils.getLicenseDurations(licenseData, it.licenseUrl, userAgent)

                val playbackDuration = OfflineDrmUtils.getFirst(licenseDurations)
                val playbackDurationSecondsLeft = OfflineDrmUtils.getSecond(licenseDurations)

                // The update is skipped only when both the playback duration and the remaining
                // seconds equal Long.MAX_VALUE. A null pair gives null values here, which never
                // match, so the code continues.
                if (playbackDuration == Long.MAX_VALUE && playbackDurationSecondsLeft == Long.MAX_VALUE) {
                    sourceInfoCallback.onSourceInfo("Skip license update because of enough remaining license duration")

                    return false
                }

                // A renewable license is renewed in place and reported as updated, without being
                // released or refetched.
                if (it.isLicenseRenewable) {
                    sourceInfoCallback.onSourceInfo("Renew existing DRM license")
                    DrmLicenseUtils.renewLicense(licenseData, it, userAgent, sourceWarningCallback)

                    return true
                }

                // A failed release is reported as an offline warning but does not stop the
                // refetch. Only DrmSessionException is caught here, and other exceptions reach
                // run.
                try {
                    sourceInfoCallback.onSourceInfo("Release DRM license")
                    DrmLicenseUtils.releaseLicense(licenseData, it, userAgent, sourceWarningCallback)
                } catch (e: DrmSession.DrmSessionException) {
                    OfflineDrmUtils.getLogger().j(DrmLicenseUtils.TAG, e)
                    offlineWarningCallback.onOfflineWarning(
                        OfflineWarningCode.DrmLicenseReleaseFailed,
                        "${DrmLicenseUtils.TAG} Reason: ${e.message}"
                    )

                    e.printStackTrace()
                }

                sourceInfoCallback.onSourceInfo("Refetch DRM license")

                // Builds the data source the same way as a first fetch, which forces the lazy
                // cache at this point.
                applyDrmLicense(
                    drmConfig = it,
                    licenseStore = licenseStore,
                    streamKeys = streamKeys,
                    dataSourceFactory = createDataSourceFactory(cache.unwrapCache(), offlineContent.resourceIdentifierCallback),
                )

                return true
            }

            // There is no usable stored license, so a new one is fetched, and the result reflects
            // whether a DRM format was found.
            return applyDrmLicense(
                drmConfig = it,
                licenseStore = licenseStore,
                streamKeys = streamKeys,
                dataSourceFactory = createDataSourceFactory(cache.unwrapCache(), offlineContent.resourceIdentifierCallback),
            )
        }

        return false
    }

    /**
     * Fetches the DRM license for the first resolvable format and stores it.
     */
    private fun applyDrmLicense(
        drmConfig: DrmConfig,
        licenseStore: OfflineLicenseStore,
        streamKeys: List<StreamKey>?,
        dataSourceFactory: DataSource.Factory,
    ): Boolean {
        // Only the first stream key steers track resolution, and with no keys the source's default
        // tracks are searched.
        val firstFormat = resolveTrack(
            offlineContent.sourceConfig,
            streamKeys?.firstOrNull(),
            dataSourceFactory,
        ) ?: return false

        // A license is saved only when a format was resolved, and DrmLicenseUtils performs the
        // license request.
        licenseStore.save(DrmLicenseUtils.createLicense(firstFormat, drmConfig, userAgent, sourceWarningCallback))

        return true
    }

    /**
     * Prepares an HLS media source with the download helper, runs block on the prepared helper and
     * returns its value. use closes the helper afterwards, also when preparation or block throws.
     */
    private fun <T> executeWithHelper(
        sourceConfig: SourceConfig,
        streamKeys: List<StreamKey>?,
        dataSourceFactory: DataSource.Factory,
        block: (OffThreadDownloadHelper) -> T,
    ): T {
        // A default PlayerConfig is passed, so only the source config and stream keys shape the
        // media item.
        val mediaItem = SourceMediaItemFactory.create(sourceConfig, streamKeys, PlayerConfig())
        val offThreadDownloadHelper = OffThreadDownloadHelperProvider.get().create()

        return offThreadDownloadHelper.use {
            // Chunkless preparation is turned off, so preparation loads media chunks instead of
            // relying on the playlist alone. This lets the formats pick up DRM init data found in
            // the segments.
            it.prepareSource(
                mediaItem,
                HlsMediaSource.Factory(DefaultHlsDataSourceFactory(dataSourceFactory))
                    .setAllowChunklessPreparation(false)
                    .createMediaSource(mediaItem),
            )
            block(it)
        }
    }

    private fun resolveTrack(
        sourceConfig: SourceConfig,
        streamKey: StreamKey?,
        dataSourceFactory: DataSource.Factory,
    ): Format? {
        // Each branch loads or prepares the source with the given data source factory, and returns
        // null when no DRM format is found.
        return when (sourceConfig.type) {
            SourceType.Dash -> resolveDashTrack(loadDashManifest(sourceConfig, dataSourceFactory), streamKey, dataSourceFactory)
            SourceType.Hls -> executeWithHelper(sourceConfig, streamKey?.let { listOf(it) }, dataSourceFactory) {
                // On failed preparation a general source warning is raised and null is returned,
                // so applyDrmLicense stores nothing.
                val preparationSuccess = it.prepareAsset(DRM_DOWNLOAD_PREPARE_TIMEOUT)
                if (preparationSuccess) {
                    it.downloadHelper?.let { OfflineDrmUtils.getFirstFormat(it) }
                } else {
                    OfflineDrmUtils.getLogger().a("Failed to fetch asset data for DRM download")
                    sourceWarningCallback.onSourceWarning(
                        SourceWarningCode.General,
                        "Failed to fetch asset data for DRM download",
                    )

                    null
                }
            }
            SourceType.Smooth -> OfflineDrmUtils.getFirstSmoothFormat(loadSmoothManifest(sourceConfig, dataSourceFactory))
            else -> null // No DRM manifest parsing for other source types needed.
        }
    }

    private fun loadSmoothManifest(
        sourceConfig: SourceConfig,
        dataSourceFactory: DataSource.Factory,
    ): SsManifest {
        // ParsingLoadable.load blocks on the calling thread and throws on read or parse failure,
        // which propagates out of updateLicense.
        return ParsingLoadable.load(
            dataSourceFactory.createDataSource(),
            SsManifestParser(),
            Uri.parse(sourceConfig.url),
            C.DATA_TYPE_MANIFEST,
        )
    }

    private fun loadDashManifest(
        sourceConfig: SourceConfig,
        dataSourceFactory: DataSource.Factory,
    ): DashManifest {
        // This is the same blocking load as for Smooth, with a parser that is given the source
        // warning callback.
        return ParsingLoadable.load(
            dataSourceFactory.createDataSource(),
            WarningDashManifestParser(sourceWarningCallback),
            Uri.parse(sourceConfig.url),
            C.DATA_TYPE_MANIFEST,
        )
    }

    private fun resolveDashTrack(
        manifest: DashManifest,
        streamKey: StreamKey?,
        dataSourceFactory: DataSource.Factory,
    ): Format? {
        // With a stream key, the exact representation it points to is used.
        if (streamKey != null) {
            return buildDashTrack(manifest, streamKey, dataSourceFactory)
        }
        // Without a key, DashUtil looks only in period 0 for a format carrying DRM init data and
        // may return null.
        return DashUtil.loadFormatWithDrmInitData(dataSourceFactory.createDataSource(), manifest.getPeriod(0))
    }

    private fun buildDashTrack(
        manifest: DashManifest,
        streamKey: StreamKey,
        dataSourceFactory: DataSource.Factory,
    ): Format {
        val representation = OfflineDrmUtils.getRepresentation(manifest, streamKey)
        val drmInitData =
            DashUtil.loadSampleFormat(
                dataSourceFactory.createDataSource(),
                OfflineDrmUtils.getAdaptationSetType(manifest, streamKey),
                representation,
            )
        // The sample format loaded from the representation's media is merged with the manifest
        // format. When none was loaded, the manifest format alone is returned.
        return drmInitData?.withManifestFormatInfo(representation.format) ?: representation.format
    }

    /**
     * Without a cache, the plain HTTP factory is returned. With one, reads go to the cache first
     * and fall back to the HTTP upstream.
     */
    private fun createDataSourceFactory(
        cache: Cache?,
        resourceIdentifierCallback: ResourceIdentifierCallback?
    ) =
        OfflineHttpDataSourceFactory(userAgent, null, sourceWarningCallback).let {
            cache?.let { cache ->
                CacheDataSource.Factory().apply {
                    setCache(cache)
                    setUpstreamDataSourceFactory(it)

                    // A resource identifier callback, when present, decides the cache key for each
                    // DataSpec in place of the default keys.
                    resourceIdentifierCallback?.let { callback ->
                        val cacheKeyFunction = CacheKeyAdapter.toFunction(callback)
                        setCacheKeyFactory { cacheKeyFunction.invoke(it) }
                    }
                }
            } ?: it
        }

    /**
     * Reading value triggers the CacheFactory call on first use, and later reads reuse the same
     * cache.
     */
    private fun Lazy<Cache?>.unwrapCache(): Cache? = value

    private companion object {
        /**
         * Passed to prepareAsset as the limit for HLS preparation.
         */
        const val DRM_DOWNLOAD_PREPARE_TIMEOUT = 5.0
    }
}
