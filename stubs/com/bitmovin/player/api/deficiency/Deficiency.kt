/** Stand-in for the player SDK's error and warning codes and the events that carry them. */
package com.bitmovin.player.api.deficiency

interface ErrorCode {
    val value: Int
}

interface WarningCode {
    val value: Int
}

interface ErrorEvent {
    val code: ErrorCode
    val message: String
    val data: Any?
}

interface WarningEvent {
    val code: WarningCode
    val message: String
}

/**
 * This stub has only General here and in SourceErrorCode, while the player SDK defines many more
 * error codes.
 */
enum class PlayerErrorCode(override val value: Int) : ErrorCode {
    General(1000),
}

enum class SourceErrorCode(override val value: Int) : ErrorCode {
    General(2000),
}

enum class PlayerWarningCode(override val value: Int) : WarningCode {
    General(1000),
    AdvertisingGeneral(1001),
    AdBreakFetchingFailed(1002),
    AdDiscarded(1003),
    DisablingImaUiFailed(1004),
    ApplyingImaUiElementPreferenceFailed(1005),
    RemotePlaybackFailed(1006),
    TargetLatencyTooLowForCurrentNetworkQuality(1007),
}

enum class SourceWarningCode(override val value: Int) : WarningCode {
    General(2000),
}
