/** Stand-in for the player SDK's disposable contract: release what the object holds. */
package com.bitmovin.player.base.internal

interface Disposable {
    fun dispose()
}
