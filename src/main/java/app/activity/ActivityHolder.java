/*
 * Wraps a single Activity field behind a read-only getter.
 */
package app.activity;

import android.app.Activity;

public final class ActivityHolder {
    private Activity activity;

    public final Activity getActivity() {
        return this.activity;
    }
}
