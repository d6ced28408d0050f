/** Stand-in for the app tracker SDK's emitter modes: events sent one at a time, and the session policy type. */
package emitter

enum class BatchMode { Single }

interface SessionPolicy
