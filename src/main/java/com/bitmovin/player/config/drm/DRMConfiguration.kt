/*
 * Base DRM settings: a license URL, the DRM system UUID, optional HTTP headers, a license renewal
 * flag and a flag for keeping sessions alive. writeToParcel writes the URL, the UUID wrapped in a
 * ParcelUuid, the header count and pairs, then the session flag. The protected Parcel constructor
 * reads them back in that same order, so the two must change together. isLicenseRenewable is not
 * parcelled. The nested Builder collects the URL, UUID and headers, and builds only a
 * WidevineConfiguration.
 */
package com.bitmovin.player.config.drm

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

import com.google.android.exoplayer2.drm.UnsupportedDrmException

import java.util.UUID

/**
 * A base class for issuing a DRM configuration.
 *
 * @property uuid The UUID of the DRM interface to be used.
 * @property licenseUrl The URL to the license server.
 * @property httpHeaders Http headers for the license server.
 */
abstract class DRMConfiguration : Parcelable {

    var isLicenseRenewable = true
    var httpHeaders: Map<String, String>? = null
    val licenseUrl: String?
    val uuid: UUID

    /**
     * Reached through the explicit getter and setter below, and parcelled with writeBooleanAsByte.
     */
    private var shouldKeepDrmSessionsAlive = false

    constructor(
        licenseUrl: String?,
        uuid: UUID
    ) {
        this.licenseUrl = licenseUrl
        this.uuid = uuid
    }

    override fun describeContents(): Int = 0

    fun shouldKeepDrmSessionsAlive(): Boolean {
        return shouldKeepDrmSessionsAlive
    }

    /**
     * Sets if DRM sessions should be kept alive.
     */
    fun setKeepDrmSessionsAlive(shouldKeepDrmSessionsAlive: Boolean) {
        this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.licenseUrl)
        dest.writeParcelable(ParcelUuid(this.uuid), flags)
        val headerMap = this.httpHeaders
        if (headerMap == null) {
            // A null map is written as count 0, so it reads back as null, the same result an empty
            // map gives.
            dest.writeInt(0)
        } else {
            dest.writeInt(headerMap.size)
            for (mapEntry in headerMap) {

                val key = mapEntry.key
                val value = mapEntry.value
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        writeBooleanAsByte(dest, shouldKeepDrmSessionsAlive)
    }

    protected constructor(parcel: Parcel) {
        this.licenseUrl = parcel.readString()
        // uuid is non-null, so a missing ParcelUuid ends with IllegalStateException.
        this.uuid = parcel.readParcelable<ParcelUuid>(ParcelUuid::class.java.classLoader)?.uuid
                ?: throw IllegalStateException()
        val headerCount = parcel.readInt()
        // A count of 0 or less leaves httpHeaders null, and the LinkedHashMap keeps the headers in
        // the order they were written.
        if (headerCount > 0) {
            val headerMap = LinkedHashMap<String, String>()
            for (i in 0 until headerCount) {
                val key = parcel.readString()
                val value = parcel.readString()
                // The !! throws if a header name or value was read as null.
                headerMap.put(key!!, value!!)
            }
            this.httpHeaders = headerMap
        }
        shouldKeepDrmSessionsAlive = readBooleanFromByte(parcel)
    }

    class Builder(
            var licenseUrl: String? = null,
            var uuid: UUID? = null,
            var httpHeaders: Map<String, String>? = null
    ) {

        @Throws(UnsupportedDrmException::class)
        fun build(): WidevineConfiguration {
            // Comparing the string forms makes a null uuid unequal, so a builder with no uuid set
            // throws.
            if (WidevineConfiguration.UUID.toString() != this.uuid?.toString()) {
                throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
            } else {
                val configuration = WidevineConfiguration(licenseUrl)
                configuration.httpHeaders = httpHeaders
                return configuration
            }
        }

        /**
         * Replaces any headers added earlier through putHttpHeader, storing the given map itself
         * rather than a copy.
         */
        fun httpHeaders(httpHeaders: HashMap<String, String>): Builder {
            this.httpHeaders = httpHeaders
            return this
        }

        fun licenseUrl(licenseUrl: String): Builder {
            this.licenseUrl = licenseUrl
            return this
        }

        fun putHttpHeader(key: String?, value: String?): Builder {
            // the existing map is updated in place
            @Suppress("UNCHECKED_CAST")
            val update = (this.httpHeaders
                    ?: LinkedHashMap<String, String>()) as MutableMap<String?, String?>
            update[key] = value
            @Suppress("UNCHECKED_CAST")
            this.httpHeaders = update as Map<String, String>
            return this
        }

        fun uuid(uuid: UUID?): Builder {
            this.uuid = uuid
            return this
        }
    }
}
