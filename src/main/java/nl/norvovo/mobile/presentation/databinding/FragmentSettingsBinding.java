/*
 * Binds the six views of fragment_settings: a ConstraintLayout root with back and cast buttons,
 * two SettingSwitchView rows, and a title and text pair for OneTrust. Both inflate overloads end
 * in bind, which checks each view in turn inside a labelled block. It builds the binding only when
 * all six are present; a missing view breaks out of the block to a single throw that names it.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.profile.settings.view.SettingSwitchView;

/**
 * Binding for fragment_settings: the back and cast buttons, the two setting switches and the OneTrust entry of SettingsFragment.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView backButton;

    public final CastButton castButton;

    public final SettingSwitchView chromecastSettings;

    public final SettingSwitchView hideNotAvailableSettings;

    public final TextView oneTrustTitle;

    public final TextView oneTrust;

    private FragmentSettingsBinding(ConstraintLayout rootView, ImageView backButton, CastButton castButton, SettingSwitchView chromecastSettings, SettingSwitchView hideNotAvailableSettings, TextView oneTrustTitle, TextView oneTrust) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.castButton = castButton;
        this.chromecastSettings = chromecastSettings;
        this.hideNotAvailableSettings = hideNotAvailableSettings;
        this.oneTrustTitle = oneTrustTitle;
        this.oneTrust = oneTrust;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the root is created without a parent to turn its
     * layout attributes into LayoutParams.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The caller's attachToParent is honoured by addView after inflation; passing true with a null
     * parent throws.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSettingsBinding bind(View rootView) {
        // Updated before each lookup so that, after a break, it still holds the ID that came back
        // null.
        int id;
        // Each break skips the remaining lookups and the return, so only passing all six checks
        // reaches the constructor. For example, if chromecast_settings is missing, id equals
        // R.id.chromecast_settings at the break and the message names it, while the OneTrust views
        // are never looked up.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cast_button;
            CastButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }

            id = R.id.chromecast_settings;
            SettingSwitchView chromecastSettings = ViewBindings.findChildViewById(rootView, id);
            if (chromecastSettings == null) {
                break missingId;
            }

            id = R.id.hide_not_available_settings;
            SettingSwitchView hideNotAvailableSettings = ViewBindings.findChildViewById(rootView, id);
            if (hideNotAvailableSettings == null) {
                break missingId;
            }

            id = R.id.one_trust_title;
            TextView oneTrustTitle = ViewBindings.findChildViewById(rootView, id);
            if (oneTrustTitle == null) {
                break missingId;
            }

            id = R.id.one_trust;
            TextView oneTrust = ViewBindings.findChildViewById(rootView, id);
            if (oneTrust == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all six views are found, so a wrong
            // root type with complete children throws ClassCastException here.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, backButton, castButton, chromecastSettings, hideNotAvailableSettings, oneTrustTitle, oneTrust);
        }
        // Reached only by a break; it turns the failed ID into its resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
