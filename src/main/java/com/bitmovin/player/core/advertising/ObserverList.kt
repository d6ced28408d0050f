/*
 * Holds AdSchedulerView observers; adding reassigns the property to a new list, duplicates
 * included.
 */
package com.bitmovin.player.core.advertising

interface ObserverList {

    var observers: List<AdSchedulerView>

    fun addObserver(observer: AdSchedulerView) {
        this.observers += observer
    }
}
