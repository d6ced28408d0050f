/** The player SDK's companion ad container under its api name: the same class as the older config.advertising one (a view group and its size). */
package com.bitmovin.player.api.advertising

typealias CompanionAdContainer = com.bitmovin.player.config.advertising.CompanionAdContainer
