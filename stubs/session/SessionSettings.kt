/** Stand-in for the app tracker SDK's session timeouts, as its session config implements them. */
package session

import util.TimeSpan

interface SessionSettings {
    val foregroundTimeout: TimeSpan?
    val backgroundTimeout: TimeSpan?
}
