/*
 * Keeps the latest CurrentTime, which stays null until update is first called.
 */
package app.time

import app.config.CurrentTime

class CurrentTimeHolder {
    var currentTime: CurrentTime? = null
        private set

    fun update(currentTime: CurrentTime) {
        this.currentTime = currentTime
    }
}
