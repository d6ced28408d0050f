/*
 * Builds the Cast framework options from the singleton cast manager, so getInstance may initialize
 * that manager with defaults if the app has not done so. Both the receiver application ID and the
 * controller activity class name come from the manager. The same class name is used as the
 * notification's tap target and as the expanded controller. The launch options relaunch the
 * receiver app even when it is already running.
 */
package com.bitmovin.player.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

public class BitmovinCastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // Stays null when the manager has no controller activity, and that null is then passed to
        // both builders.
        String controlClass = null;

        Class controlActivityClass = BitmovinCastManager.getInstance().getCastControllerActivityClass();
        if (controlActivityClass != null)
            controlClass = controlActivityClass.getName();

        List<String> buttons = Arrays.asList(
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING");
        // Both actions, toggle playback at index 0 and stop casting at index 1, are also shown in
        // the compact notification view.
        int[] compatButtonActionsIndices = new int[]{0, 1};

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttons, compatButtonActionsIndices)
                .setTargetActivityClassName(controlClass)
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(controlClass)
                .build();

        LaunchOptions launchOptions = new LaunchOptions.Builder()
                .setRelaunchIfRunning(true)
                .build();

        return new CastOptions.Builder()
                .setReceiverApplicationId(com.bitmovin.player.cast.BitmovinCastManager.getInstance().getApplicationId())
                .setCastMediaOptions(mediaOptions)
                .setLaunchOptions(launchOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
