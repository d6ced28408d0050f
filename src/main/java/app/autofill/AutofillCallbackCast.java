/*
 * Casts any object to an autofill callback unchecked; a non-callback throws ClassCastException.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

public abstract class AutofillCallbackCast {
    public static AutofillManager.AutofillCallback asCallback(Object obj) {
        return (AutofillManager.AutofillCallback) obj;
    }
}
