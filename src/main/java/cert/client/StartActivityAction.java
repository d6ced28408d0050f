package cert.client;

import android.app.Activity;
import android.content.Intent;

/**
 * An action to start an activity.
 * <p>
 * This class encapsulates an action to start an activity using an Intent and an Activity context.
 * </p>
 *
 */
final class StartActivityAction extends ClientAction {

    final Intent intent;
    final Activity activity;
    final int requestCode;

    /**
     * Constructs a StartActivityAction with the given Intent, Activity context, and request code.
     *
     * @param intent      The Intent to start the activity.
     * @param activity   The Activity context from which the activity is started.
     * @param requestCode The request code to identify this action in the result.
     */
    StartActivityAction(Intent intent, Activity activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Performs the action and starts the activity.
     * If the Intent is not null, the activity is started using the given Activity context and request code.
     */
    @Override
    public final void run() {
        Intent intent = this.intent;
        // A null intent makes run a no-op.
        if (intent != null) {
            // The result comes back to this activity's onActivityResult with the same requestCode.
            activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
