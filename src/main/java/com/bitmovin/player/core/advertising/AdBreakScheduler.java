/*
 * Declares the calls to add callbacks, schedule ad items, start and release.
 */
package com.bitmovin.player.core.advertising;

public interface AdBreakScheduler {

    void addCallback(AdSourceCallback callback);

    void release();

    void schedule(ScheduledAdItem scheduledAdItem);

    void start();
}
