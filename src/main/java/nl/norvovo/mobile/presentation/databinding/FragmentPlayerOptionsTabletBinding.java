/*
 * Gives typed access to the tablet player options layout, whose LinearLayout root doubles as the
 * options container. bind, the only factory, looks up the quality, subtitles, help and debug
 * children in that order and throws a NullPointerException naming the first missing id. The
 * container is not looked up because it is the root. Callers inflate the layout themselves before
 * calling bind.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.player.options.quality.view.PlayerQualityOptionView;
import nl.norvovo.mobile.presentation.ui.player.options.subtitles.view.PlayerSubtitlesOptionView;

/**
 * Binding for fragment_player_options_tablet: the player's tablet options (the root is the options
 * container) with the quality and subtitle rows and the help and debug entries.
 */
public final class FragmentPlayerOptionsTabletBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Always the same object as rootView; it is assigned from the constructor's root, not found by
     * id.
     */
    public final LinearLayout optionsContainer;

    public final PlayerQualityOptionView optionQuality;

    public final PlayerSubtitlesOptionView optionSubtitles;

    public final TextView optionHelp;

    public final TextView optionDebug;

    private FragmentPlayerOptionsTabletBinding(LinearLayout rootView, PlayerQualityOptionView optionQuality,
            PlayerSubtitlesOptionView optionSubtitles, TextView optionHelp, TextView optionDebug) {
        this.rootView = rootView;
        // Aliasing the root means optionsContainer and getRoot return one view, so changes made
        // through either name affect both.
        this.optionsContainer = rootView;
        this.optionQuality = optionQuality;
        this.optionSubtitles = optionSubtitles;
        this.optionHelp = optionHelp;
        this.optionDebug = optionDebug;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPlayerOptionsTabletBinding bind(View rootView) {
        // Set before each lookup so the message below names whichever of the four children was
        // missing.
        int id;
        missingId: {
            id = R.id.option_quality;
            PlayerQualityOptionView optionQuality = ViewBindings.findChildViewById(rootView, id);
            if (optionQuality == null) {
                break missingId;
            }

            id = R.id.option_subtitles;
            PlayerSubtitlesOptionView optionSubtitles = ViewBindings.findChildViewById(rootView, id);
            if (optionSubtitles == null) {
                break missingId;
            }

            id = R.id.option_help;
            TextView optionHelp = ViewBindings.findChildViewById(rootView, id);
            if (optionHelp == null) {
                break missingId;
            }

            id = R.id.option_debug;
            TextView optionDebug = ViewBindings.findChildViewById(rootView, id);
            if (optionDebug == null) {
                break missingId;
            }

            // The root cast makes a LinearLayout root a requirement, since that root also serves
            // as optionsContainer.
            return new FragmentPlayerOptionsTabletBinding((LinearLayout) rootView, optionQuality, optionSubtitles,
                    optionHelp, optionDebug);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
