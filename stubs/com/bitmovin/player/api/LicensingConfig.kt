/** Stand-in for the player SDK's licensing settings: nothing here reads a field of it, so it only holds its place. */
package com.bitmovin.player.api

class LicensingConfig
