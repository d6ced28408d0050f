/*
 * Exception for a stuck player, whose message records the device's brand, manufacturer and model.
 */
package nl.norvovo.shared.presentation.ui.player.v2.exception;

import android.os.Build;

public final class StuckPlayerException extends Exception {

    public StuckPlayerException() {
        // The Build fields are read at construction, so the message describes the device it runs
        // on.
        super(
                "Player is stuck: Brand: "
                        + Build.BRAND
                        + " Manufacturer: "
                        + Build.MANUFACTURER
                        + " Model: "
                        + Build.MODEL
        );
    }
}
