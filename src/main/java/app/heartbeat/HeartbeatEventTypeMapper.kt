package app.heartbeat

/**
 * The heartbeat event builder's mapper of event types; the builder calls none of its members yet.
 */
class HeartbeatEventTypeMapper
