/*
 * Binds a profile item: an avatar view, a badge image and a name text under a ConstraintLayout
 * root. inflate creates the layout without attaching it, adds it to parent only when asked, and
 * passes the new root to bind. bind finds the three children in order and throws a
 * NullPointerException naming the first missing id. getRoot returns the root that bind cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import nl.norvovo.shared.presentation.ui.profile.ProfileAvatarView;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileAvatarView avatarView;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatTextView nameText;

  private ProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileAvatarView avatarView, @NonNull AppCompatImageView badgeImage,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeImage = badgeImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only with attachToParent false. Otherwise addView is called on null
   * and throws NullPointerException.
   */
  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so that a non-null parent supplies layout params without the view
    // being added yet. Adding is then driven only by attachToParent.
    View root = inflater.inflate(LayoutIds.profileItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, not parent, so the ConstraintLayout cast inside
    // bind applies to this layout's own top view.
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    // If the avatar is missing, the badge and name lookups never run and the message names
    // avatarViewId.
    missingId: {
      id = IdIds.avatarViewId;
      ProfileAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = IdIds.badgeImageId;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = IdIds.nameTextId;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // This cast requires the layout's top view to be a ConstraintLayout. Otherwise it throws
      // ClassCastException after all three lookups succeed.
      return new ProfileItemBinding((ConstraintLayout) rootView, avatarView, badgeImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
