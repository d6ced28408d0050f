/*
 * Binds a program item card laid out in a ConstraintLayout: five numbered images, a content block
 * with its group, an item image, title and subtitle texts, a progress bar, and the logo and cover
 * images. inflate creates the card from its layout, adds it to the parent only on request, and
 * passes the new root to bind. bind searches thirteen ids in sequence and returns a binding only
 * if all thirteen resolve. Otherwise it throws and names the first id that failed, so the public
 * fields never hold null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;

public final class ProgramItemBinding implements ViewBinding {

  public final LinearLayout contentLayout;

  /**
   * A ConstraintLayout Group is a helper view; setting its visibility applies to the views it
   * references in the layout, not only to itself.
   */
  public final Group contentGroup;

  /**
   * Filled from id itemImage, while titleText comes from programTitle and progressBar from
   * itemProgress.
   */
  public final ImageView iconImage;

  public final AppCompatTextView titleText;

  public final ProgressBar progressBar;

  public final AppCompatTextView subtitleText;

  /** The zapper row's channel logo and current programme cover (VideoRowAdapter). */
  public final ImageView logo;

  public final ImageView cover;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  public final ImageView fifthImage;

  private final ConstraintLayout rootView;

  private ProgramItemBinding(ConstraintLayout rootView, ImageView firstImage,
      ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage,
      LinearLayout contentLayout, Group contentGroup, ImageView iconImage, AppCompatTextView titleText,
      ProgressBar progressBar, AppCompatTextView subtitleText, ImageView logo, ImageView cover) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.contentLayout = contentLayout;
    this.contentGroup = contentGroup;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.logo = logo;
    this.cover = cover;
  }

  /**
   * Creates a ProgramItemBinding from the given root.
   */
  public static ProgramItemBinding bind(View rootView) {
    // Worked case: the five numbered images and contentLayout are found but contentGroup is
    // missing. Then id stays IdIds.contentGroup at the break, the remaining six lookups never run,
    // and the message names contentGroup's resource.
    int id;
    missingId: {
      id = IdIds.firstImage;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = IdIds.secondImage;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = IdIds.thirdImage;
      ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = IdIds.fourthImage;
      ImageView fourthImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = IdIds.fifthImage;
      ImageView fifthImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = IdIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.contentGroup;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = IdIds.itemImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdIds.programTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.itemProgress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.subtitleText;
      AppCompatTextView subtitleText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = IdIds.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which differs from the field declaration order.
      // Swapping two ImageView arguments would still compile but would bind the wrong views.
      return new ProgramItemBinding((ConstraintLayout) rootView, firstImage, secondImage,
          thirdImage, fourthImage, fifthImage, contentLayout, contentGroup, iconImage, titleText,
          progressBar, subtitleText, logo, cover);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a ProgramItemBinding from the layout and, if <code>attachToRoot</code> is set,
   * adds it to <code>parent</code>.
   */
  public static ProgramItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Inflating against parent with attachToRoot false takes the root's layout params from parent
    // but returns the card root, not parent, so bind gets the ConstraintLayout it expects.
    View root = inflater.inflate(LayoutIds.programItem, parent, false);
    // A true attachToRoot requires a non-null parent, since addView is then called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * {@inheritDoc}
   * @return  The root <code>View</code> of this binding
   */
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, so callers need no cast.
    return rootView;
  }

}
