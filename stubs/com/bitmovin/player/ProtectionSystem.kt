/** Stand-in for the player SDK's DRM protection system type, which the cast receiver's DRM settings hold; no file names a constant. */
package com.bitmovin.player

enum class ProtectionSystem
