/** Stand-in for the player SDK's older checked exception: an operation not allowed in the object's current state. */
package com.bitmovin.player

class IllegalOperationException(message: String) : Exception(message)
