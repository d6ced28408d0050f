/** Stand-in for the app tracker SDK's session listener type; the session config only holds it. */
package listener

interface SessionListener
