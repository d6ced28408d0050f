/** Stand-in: the analytics SDK's older package name for its per-source metadata. */
package com.bitmovin.analytics.config

typealias SourceMetadata = com.bitmovin.analytics.api.SourceMetadata
