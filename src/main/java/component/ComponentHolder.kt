package component

import notification.Provider

object ComponentHolder {

    /**
     * This is null until initialize runs, and a second call replaces it.
     */
    var component: Provider? = null
        private set

    fun initialize(component: BroomComponent) {
        this.component = Provider(component)
    }
}
