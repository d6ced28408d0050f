/*
 * Contract for an ad player addressed per AdUri: callers register AdPlayerCallback listeners, load
 * an ad with request options, then play, pause or stop it, and release the player.
 */
package app.ads;

import adrequest.AdRequestOptions;

public interface AdPlayer {
    void addCallback(AdPlayerCallback cb);

    void removeCallback(AdPlayerCallback cb);

    void loadAd(AdUri uri, AdRequestOptions opts);

    void playAd(AdUri uri);

    void pauseAd(AdUri uri);

    void stopAd(AdUri uri);

    void release();

    /**
     * Listener notified of per-ad lifecycle events and progress; onLoaded alone carries no AdUri.
     */
    interface AdPlayerCallback {

        void onError(AdUri adUri);

        void onEnd(AdUri adUri);

        void onResume(AdUri adUri);

        void onPlay(AdUri adUri);

        void onPause(AdUri adUri);

        void onStop(AdUri adUri);

        void onLoaded();

        void onProgress(AdUri adUri, VideoProgress progress);


    }
}
