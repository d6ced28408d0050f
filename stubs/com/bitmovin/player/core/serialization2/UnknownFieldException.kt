/**
 * Stand-in for kotlinx.serialization's UnknownFieldException, which the library keeps internal: the SDK's
 * hand-written serializers throw it for an element index their descriptor doesn't hold.
 */
package com.bitmovin.player.core.serialization2

import kotlinx.serialization.SerializationException

internal class UnknownFieldException(index: Int) : SerializationException("An unknown field for index $index")
