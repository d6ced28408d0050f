/*
 * Collects the 29 child views of a player control layout, among them tooltips, seek widgets,
 * guidelines, icons and time texts, into final fields. inflate merges the layout into a caller's
 * parent and binds that parent. bind walks the ids in one fixed order and throws a
 * NullPointerException naming the first missing one, so a layout lacking any of the 29 cannot be
 * bound at all. The root stays a plain View because it may be any parent that received the
 * inflated views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import nl.norvovo.shared.presentation.ui.player.thumbs.SeekThumbView;
import nl.norvovo.tv.presentation.ui.player.seekbar.view.VariableFocusSeekBar;
import nl.norvovo.tv.presentation.ui.player.zapper.view.CymeFenView;
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView;

public final class PlayerControlsBinding implements ViewBinding {
  /**
   * This is whatever view was passed to bind; through inflate, it is the caller's parent. It is
   * never cast, unlike the ConstraintLayout roots elsewhere.
   */
  @NonNull
  private final View rootView;

  /**
   * logoImage and channelImage are separate ImageViews under logoImageId and channelImageId. Like
   * every field below, each is set once in the constructor and is non-null when bind returns.
   */
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView channelImage;

  /**
   * This is one of four TvTooltipView fields, with tooltipBottom, tooltipEnd and tooltipCenter.
   * Each comes from its own id, and all four must exist.
   */
  @NonNull
  public final TvTooltipView tooltipTop;

  /**
   * overlayView is typed as plain View, so any view class under overlayViewId is accepted.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView iconView;

  /**
   * guidelineStart and guidelineEnd are ConstraintLayout Guideline children. bind demands both ids
   * even though guidelines are not drawn.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TvTooltipView tooltipBottom;

  @NonNull
  public final TvTooltipView tooltipEnd;

  /**
   * This holds the CymeFenView found under zapperViewId.
   */
  @NonNull
  public final CymeFenView zapperView;

  @NonNull
  public final ImageView nextIcon;

  /**
   * progressBar reads progressBarId, the same id EmptyStateBinding binds as loadingBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView previousIcon;

  @NonNull
  public final ImageView rewindIcon;

  /**
   * seekContainer is a FrameLayout. seekThumb and seekBar are found by their own ids through
   * separate lookups and are not read from inside this container.
   */
  @NonNull
  public final FrameLayout seekContainer;

  @NonNull
  public final ImageView forwardIcon;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final SeekThumbView seekThumb;

  /**
   * The lookup result is assigned to VariableFocusSeekBar, so a view of another class under
   * seekBarId fails with ClassCastException inside bind instead of yielding null.
   */
  @NonNull
  public final VariableFocusSeekBar seekBar;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final ImageView castIcon;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView currentTimeText;

  /**
   * subtitleText is bound from the generic textId, not from an id named after subtitles.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TvTooltipView tooltipCenter;

  /**
   * The parameter order matches the single call in bind. Many neighbours share a type, such as
   * runs of ImageView, AppCompatTextView or TvTooltipView, so swapping two of them still compiles
   * and silently binds the wrong view.
   */
  private PlayerControlsBinding(@NonNull View rootView, @NonNull ImageView logoImage,
      @NonNull ImageView channelImage, @NonNull TvTooltipView tooltipTop,
      @NonNull View overlayView, @NonNull ImageView iconView, @NonNull Guideline guidelineStart,
      @NonNull ImageView backgroundImage, @NonNull ImageView playIcon,
      @NonNull AppCompatTextView titleText, @NonNull TvTooltipView tooltipBottom,
      @NonNull TvTooltipView tooltipEnd, @NonNull CymeFenView zapperView,
      @NonNull ImageView nextIcon, @NonNull ProgressBar progressBar,
      @NonNull ImageView previousIcon, @NonNull ImageView rewindIcon,
      @NonNull FrameLayout seekContainer, @NonNull ImageView forwardIcon,
      @NonNull ImageView pauseIcon, @NonNull SeekThumbView seekThumb,
      @NonNull VariableFocusSeekBar seekBar, @NonNull Guideline guidelineEnd,
      @NonNull AppCompatTextView timeText, @NonNull ImageView liveIcon,
      @NonNull ImageView castIcon, @NonNull AppCompatTextView durationText,
      @NonNull AppCompatTextView currentTimeText, @NonNull AppCompatTextView subtitleText,
      @NonNull TvTooltipView tooltipCenter) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.channelImage = channelImage;
    this.tooltipTop = tooltipTop;
    this.overlayView = overlayView;
    this.iconView = iconView;
    this.guidelineStart = guidelineStart;
    this.backgroundImage = backgroundImage;
    this.playIcon = playIcon;
    this.titleText = titleText;
    this.tooltipBottom = tooltipBottom;
    this.tooltipEnd = tooltipEnd;
    this.zapperView = zapperView;
    this.nextIcon = nextIcon;
    this.progressBar = progressBar;
    this.previousIcon = previousIcon;
    this.rewindIcon = rewindIcon;
    this.seekContainer = seekContainer;
    this.forwardIcon = forwardIcon;
    this.pauseIcon = pauseIcon;
    this.seekThumb = seekThumb;
    this.seekBar = seekBar;
    this.guidelineEnd = guidelineEnd;
    this.timeText = timeText;
    this.liveIcon = liveIcon;
    this.castIcon = castIcon;
    this.durationText = durationText;
    this.currentTimeText = currentTimeText;
    this.subtitleText = subtitleText;
    this.tooltipCenter = tooltipCenter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the layout is merged into it and it becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. bind(parent) then searches parent, so
    // getRoot returns the caller's own ViewGroup.
    inflater.inflate(LayoutIds.playerControls, parent);
    return bind(parent);
  }

  /**
   * This runs 29 lookups, from logoImageId to tooltipCenterId, and stops at the first miss. For
   * example, if seekBarId and castIconId are both absent, only seekBarId is reported, since it
   * comes earlier. The root is not cast, so any view whose descendants carry all 29 ids can be
   * bound.
   */
  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      id = IdIds.logoImageId;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = IdIds.channelImageId;
      ImageView channelImage = ViewBindings.findChildViewById(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = IdIds.tooltipTopId;
      TvTooltipView tooltipTop = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTop == null) {
        break missingId;
      }

      id = IdIds.overlayViewId;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = IdIds.iconViewId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdIds.guidelineStartId;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = IdIds.backgroundImageId;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = IdIds.playIconId;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = IdIds.titleTextId;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.tooltipBottomId;
      TvTooltipView tooltipBottom = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottom == null) {
        break missingId;
      }

      id = IdIds.tooltipEndId;
      TvTooltipView tooltipEnd = ViewBindings.findChildViewById(rootView, id);
      if (tooltipEnd == null) {
        break missingId;
      }

      id = IdIds.zapperViewId;
      CymeFenView zapperView = ViewBindings.findChildViewById(rootView, id);
      if (zapperView == null) {
        break missingId;
      }

      id = IdIds.nextIconId;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = IdIds.progressBarId;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.previousIconId;
      ImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = IdIds.rewindIconId;
      ImageView rewindIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewindIcon == null) {
        break missingId;
      }

      id = IdIds.seekContainerId;
      FrameLayout seekContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekContainer == null) {
        break missingId;
      }

      id = IdIds.forwardIconId;
      ImageView forwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      id = IdIds.pauseIconId;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = IdIds.seekThumbId;
      SeekThumbView seekThumb = ViewBindings.findChildViewById(rootView, id);
      if (seekThumb == null) {
        break missingId;
      }

      id = IdIds.seekBarId;
      VariableFocusSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = IdIds.guidelineEndId;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = IdIds.timeTextId;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = IdIds.liveIconId;
      ImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      id = IdIds.castIconId;
      ImageView castIcon = ViewBindings.findChildViewById(rootView, id);
      if (castIcon == null) {
        break missingId;
      }

      id = IdIds.durationTextId;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = IdIds.currentTimeTextId;
      AppCompatTextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      // This lookup uses IdIds.textId, shared with the single-text bindings, and its result fills
      // subtitleText.
      id = IdIds.textId;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.tooltipCenterId;
      TvTooltipView tooltipCenter = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCenter == null) {
        break missingId;
      }

      return new PlayerControlsBinding(rootView, logoImage, channelImage, tooltipTop, overlayView,
          iconView, guidelineStart, backgroundImage, playIcon, titleText, tooltipBottom, tooltipEnd,
          zapperView, nextIcon, progressBar, previousIcon, rewindIcon, seekContainer, forwardIcon,
          pauseIcon, seekThumb, seekBar, guidelineEnd, timeText, liveIcon, castIcon, durationText,
          currentTimeText, subtitleText, tooltipCenter);
    }
    // id holds the id of the failed lookup, because each step assigns id before calling
    // findChildViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
