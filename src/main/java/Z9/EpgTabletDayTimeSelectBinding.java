/*
 * Wraps the views of the day/time selector so callers reach them as typed fields. inflate adds the
 * layout's views straight into the given parent and then binds against that parent, so the
 * binding's root is the parent itself. bind looks each required view up by id and fails at once if
 * one is absent.
 */
package Z9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for epg_tablet_day_time_select: the day, now and prime-time buttons of EpgTabletDayTimeSelectView and the group holding the time buttons.
 */
public final class EpgTabletDayTimeSelectBinding implements ViewBinding {
    private final View rootView;

    public final TextView dayButton;

    public final TextView nowButton;

    public final TextView primeTimeButton;

    public final Group groupTimeSelect;

    private EpgTabletDayTimeSelectBinding(View rootView, TextView dayButton, TextView nowButton, TextView primeTimeButton, Group groupTimeSelect) {
        this.rootView = rootView;
        this.dayButton = dayButton;
        this.nowButton = nowButton;
        this.primeTimeButton = primeTimeButton;
        this.groupTimeSelect = groupTimeSelect;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is required because the two-argument LayoutInflater.inflate attaches the inflated
     * views to it, and bind then searches the parent. A null parent throws before anything is
     * inflated.
     */
    public static EpgTabletDayTimeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.epg_tablet_day_time_select, parent);
        return bind(parent);
    }

    /**
     * Each lookup stores its id in id before searching, so breaking out of the labelled block
     * leaves id on the first missing view. For example, if now_button is absent, the exception
     * names now_button and the later lookups never run.
     */
    public static EpgTabletDayTimeSelectBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.day_button;
            TextView dayButton = ViewBindings.findChildViewById(rootView, id);
            if (dayButton == null) {
                break missingId;
            }

            id = R.id.now_button;
            TextView nowButton = ViewBindings.findChildViewById(rootView, id);
            if (nowButton == null) {
                break missingId;
            }

            id = R.id.prime_time_button;
            TextView primeTimeButton = ViewBindings.findChildViewById(rootView, id);
            if (primeTimeButton == null) {
                break missingId;
            }

            id = R.id.group_time_select;
            Group groupTimeSelect = ViewBindings.findChildViewById(rootView, id);
            if (groupTimeSelect == null) {
                break missingId;
            }

            return new EpgTabletDayTimeSelectBinding(rootView, dayButton, nowButton, primeTimeButton, groupTimeSelect);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
