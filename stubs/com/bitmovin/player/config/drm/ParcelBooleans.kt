/** Stand-in for the player SDK's parcel helpers that carry a Boolean as one byte (1 or 0). */
package com.bitmovin.player.config.drm

import android.os.Parcel

internal fun writeBooleanAsByte(parcel: Parcel, value: Boolean) = parcel.writeByte(if (value) 1 else 0)

internal fun readBooleanFromByte(parcel: Parcel): Boolean = parcel.readByte() != 0.toByte()
