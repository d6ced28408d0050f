/*
 * Maps a flavor string to a known Environment by exact name, or wraps it as a custom one.
 */
package app.flavor

import app.content.Environment

class FlavorResolver {
    fun resolveFlavor(flavor: String): Environment {
        // Matching is exact and case-sensitive; any unmatched string becomes a CustomEnvironment.
        return when (flavor) {
            Environment.Production.name -> Environment.Production
            Environment.Acceptance.name -> Environment.Acceptance
            Environment.Sandbox.name -> Environment.Sandbox
            else -> Environment.CustomEnvironment(flavor)
        }
    }
}
