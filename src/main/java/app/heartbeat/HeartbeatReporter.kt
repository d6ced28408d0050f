/*
 * Holds a HeartbeatEventBuilder and has no other state or behaviour.
 */
package app.heartbeat

class HeartbeatReporter(
    private val heartbeatEventMapper: HeartbeatEventBuilder,
)
