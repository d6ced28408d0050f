/*
 * Returned by AdPlaybackController.load; holds a request and a response of one type.
 */
package com.bitmovin.player.core.ima;

public interface AdLoadResult {
    Z8.A_2 getRequest();

    Z8.A_2 getResponse();
}
