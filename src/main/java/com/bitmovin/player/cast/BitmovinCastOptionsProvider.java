package com.bitmovin.player.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Arrays;
import java.util.List;

import m5.u_2;

public class BitmovinCastOptionsProvider implements m5.h_2 {

    @Override
    public m5.c_2 getCastOptions(Context context) {
        String controlClass = null;

        // Calling getInstance here initializes with defaults if the app has not initialized first.
        Class controlActivityClass = BitmovinCastManager.getInstance().getCastControllerActivityClass();
        if (controlActivityClass != null)
            controlClass = controlActivityClass.getName();

        List<String> buttons = Arrays.asList(
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING");
        // Indices into the button list: both actions are also used in the compact notification
        // view.
        int[] compatButtonActionsIndices = new int[]{0, 1};

        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(buttons, compatButtonActionsIndices)
                .setTargetActivityClassName(controlClass)
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(controlClass)
                .build();

        l5.f_2 launchOptions = new l5.f_2.a_2()
                .b(true)
                .a();

        return new m5.c_2.a_2()
                .d(com.bitmovin.player.cast.BitmovinCastManager.getInstance().getApplicationId())
                .b(mediaOptions)
                .c(launchOptions)
                .a();
    }

    @Override
    public List<u_2> getAdditionalSessionProviders(Context context) {
        // No additional session providers are supplied.
        return null;
    }
}
