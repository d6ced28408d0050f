package nl.norvovo.shared.presentation.ui.player.v2.exception;

import android.os.Build;

/**
 * Custom exception for when the player is restarting because of stuck state.
 */
public final class RestartPlayerException extends Exception {

    public RestartPlayerException() {
        // Brand, manufacturer and model come from Build, so the report shows which device got
        // stuck.
        super(
                "Player is restarting because of stuck state: Brand: "
                        + Build.BRAND
                        + " Manufacturer: "
                        + Build.MANUFACTURER
                        + " Model: "
                        + Build.MODEL
        );
    }
}
