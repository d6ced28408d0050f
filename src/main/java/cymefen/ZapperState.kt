package cymefen

/**
 * The zapper's input mode: idle, switching to a chosen channel, or collecting typed digits.
 */
enum class ZapperState {
    IDLE,
    SWITCHING_CHANNEL,
    NUMBER_INPUT
}
