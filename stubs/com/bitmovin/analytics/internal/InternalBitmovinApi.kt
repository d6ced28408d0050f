/** Stand-in for the analytics SDK's marker of members meant for its own code. */
package com.bitmovin.analytics.internal

annotation class InternalBitmovinApi
