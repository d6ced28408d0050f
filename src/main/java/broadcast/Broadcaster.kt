/*
 * Pairs a broadcaster's display name with its logo URL.
 */
package broadcast

import app.content.LogoUrl

data class Broadcaster(val name: String, val logo: LogoUrl)
