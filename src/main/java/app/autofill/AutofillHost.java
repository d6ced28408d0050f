/*
 * Binds one view to the system AutofillManager and a shared child registry, and fails at
 * construction when the autofill service cannot be obtained.
 */
package app.autofill;

import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillHost implements AutofillOwner {
    private final AutofillManager autofillManager;
    private final AutofillChildren children;
    private final View view;

    public AutofillHost(View view, AutofillChildren children) {
        this.view = view;
        this.children = children;
        // getSystemService yields null when the service is unavailable, so the check below throws
        // instead of leaving the manager field null.
        AutofillManager autofillManager = view.getContext().getSystemService(AutofillManager.class);
        if (autofillManager == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }
        this.autofillManager = autofillManager;
        // Value 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so the view is always included in autofill
        // structures.
        view.setImportantForAutofill(1);
    }

    public AutofillManager getAutofillManager() {
        return this.autofillManager;
    }

    public AutofillChildren getChildren() {
        return this.children;
    }

    public View getView() {
        return this.view;
    }
}
