/*
 * Binds two text views inside a FrameLayout. Unlike the parent-attaching bindings, inflate creates
 * a separate root view, optionally adds it to the parent, and binds that new view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so getRoot returns the concrete layout type without a cast at the call
     * site.
     */
    private final FrameLayout rootView;

    public final TextView primaryText;

    public final TextView secondaryText;

    private FrameTextBinding(FrameLayout frameLayout, TextView textView, TextView textView2) {
        this.rootView = frameLayout;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FrameTextBinding bind(View view) {
        int id = IdIds.primary_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = IdIds.secondary_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                // The root is cast to FrameLayout only after both text views are found, so passing
                // a view of another type fails with ClassCastException at this point.
                return new FrameTextBinding((FrameLayout) view, textView, textView2);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with viewGroup as the layout parent but attachToRoot false, so the new view is not
     * added to the parent. When z is true it is added explicitly, which requires viewGroup to be
     * non-null. The binding always wraps the newly inflated view, not the parent.
     */
    public static FrameTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(StringIds.frame_text, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
