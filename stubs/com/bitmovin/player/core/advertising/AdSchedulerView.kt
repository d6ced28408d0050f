/**
 * Stand-in for the player SDK's type of the ad parts that watch the ad schedule (the IMA ads container and
 * ad player, the default ad scheduler implement it; ObserverList keeps them). No file calls a member of it.
 */
package com.bitmovin.player.core.advertising

interface AdSchedulerView
