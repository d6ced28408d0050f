package com.bitmovin.player.notification;

import android.app.PendingIntent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bitmovin.player.AssetArtworkTask;
import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.config.URLResource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.util.general.CueConverter;

/**
 * Default implementation of {@link MediaDescriptionAdapter}; fetches the poster bitmap associated
 * with the player's {@link SourceItem#getPosterSource() poster source} and returns null on
 * calls to {@link #createCurrentContentIntent(BitmovinPlayer)}.
 */
public class DefaultMediaDescriptor implements MediaDescriptionAdapter {

    private String posterUrl;
    private Bitmap posterBitmap;
    private PosterLoadTask loadTask;
    private AssetManager assetManager;

    public DefaultMediaDescriptor(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Returns null.
     **/
    @Override
    public PendingIntent createCurrentContentIntent(BitmovinPlayer player) {
        return null;
    }

    @Override
    public Bitmap getCurrentLargeIcon(BitmovinPlayer player, BitmovinPlayerNotificationManager.ArtworkCallback callback) {
        SourceItem source = player.getConfig().getSourceItem();
        // Without a source or poster this returns null and leaves the cached URL, bitmap and task
        // untouched.
        if (source == null) return null;
        URLResource poster = source.getPosterSource();
        if (poster == null) return null;

        // posterUrl is updated before the load starts. A repeat call with the same URL returns
        // posterBitmap, which is null until the load finishes, and starts no second load.
        String oldPosterUrl = posterUrl;
        posterUrl = poster.getUrl();
        if (CueConverter.areEqual(oldPosterUrl, posterUrl)) {
            return posterBitmap;
        }

        // An unfinished earlier load is cancelled, and onPostExecute drops results of cancelled
        // tasks, so it cannot overwrite posterBitmap for the new URL.
        if ((loadTask != null) && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        posterBitmap = null;
        loadTask = new PosterLoadTask(this.assetManager, callback);
        loadTask.execute(posterUrl);

        // The bitmap arrives later through the callback.
        return null;
    }

    private class PosterLoadTask extends AssetArtworkTask {

        private BitmovinPlayerNotificationManager.ArtworkCallback callback;

        public PosterLoadTask(AssetManager assetManager, BitmovinPlayerNotificationManager.ArtworkCallback callback) {
            super(assetManager);
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (!isCancelled() && callback != null) {
                // Cached before the callback, so later calls for the same URL return it directly.
                posterBitmap = bitmap;
                callback.onBitmapLoaded(bitmap);
            }
        }
    }
}
