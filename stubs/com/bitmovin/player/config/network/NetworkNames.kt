/** Stand-in: the player SDK's older package names for its request types and response callback (declared in api.network). */
package com.bitmovin.player.config.network

typealias HttpRequestType = com.bitmovin.player.api.network.HttpRequestType

typealias PreprocessHttpResponseCallback = com.bitmovin.player.api.network.PreprocessHttpResponseCallback
