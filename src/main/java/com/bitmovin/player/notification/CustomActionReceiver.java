package com.bitmovin.player.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.bitmovin.player.BitmovinPlayer;

import java.util.List;
import java.util.Map;

/**
 * Defines custom actions for a {@link BitmovinPlayerNotificationManager}.
 */
public interface CustomActionReceiver {

    /**
     * Creates the custom actions that this {@link CustomActionReceiver} supports.
     *
     * @param context The context
     * @return A Map of actions, keyed by their action name
     */
    Map<String, NotificationCompat.Action> createCustomActions(Context context);

    /**
     * Returns the actions that should be posted for the current
     * {@link com.bitmovin.player.BitmovinPlayer BitmovinPlayer} instance.
     *
     * @param player The {@link com.bitmovin.player.BitmovinPlayer BitmovinPlayer} instance providing playback info
     * @return A List of action names that should be posted
     */
    List<String> getCustomActions(BitmovinPlayer player);

    /**
     * Called only while a player is set and the notification is shown, and only for names that are
     * keys of the createCustomActions map; the intent is the received broadcast.
     */
    void onCustomAction(BitmovinPlayer player, String action, Intent intent);
}
