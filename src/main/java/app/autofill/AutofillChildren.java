/*
 * Holds autofill children in an insertion-ordered map keyed by integer id.
 */
package app.autofill;

import androidx.appcompat.app.F_2;

import core.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AutofillChildren {
    private final Map children = new LinkedHashMap();

    /**
     * Passes the entry under the boxed id to F_2.a, then returns null.
     */
    public final Unit findChild(int id, String text) {
        F_2.a(this.children.get(Integer.valueOf(id)));
        return null;
    }

    public final Map getChildren() {
        return this.children;
    }
}
