/*
 * Binds a profile edit screen rooted at a ConstraintLayout. The views are an avatar, an edit
 * field, two buttons, a notification view, a progress bar and a title. bind finds each by id in a
 * fixed order, throws with the resource name of the first one missing, and then casts the root.
 * Some views are also reachable through getters under other names; these return the same instances
 * as the public fields, so either access path reaches the same view.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import nl.norvovo.shared.presentation.ui.profile.ProfileAvatarView;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

public final class ProfileEditBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final ProfileAvatarView avatarView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TvNotificationView notificationView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments must arrive in this order from bind. The two AppCompatButton parameters are easy to
   * swap without a compile error.
   */
  private ProfileEditBinding(@NonNull ConstraintLayout root,
      @NonNull ProfileAvatarView avatarView, @NonNull AppCompatButton primaryButton,
      @NonNull AppCompatEditText editText, @NonNull TvNotificationView notificationView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatButton secondaryButton,
      @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.avatarView = avatarView;
    this.primaryButton = primaryButton;
    this.editText = editText;
    this.notificationView = notificationView;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
  }

  /** The names the TV profile edit screen reads the views by: the name field, the delete and save buttons, the error and the spinner. */
  @NonNull public AppCompatEditText getDisplayName() { return editText; }
  /**
   * getDelete returns primaryButton, the view found under IdIds.x0. If you change which field a
   * getter returns, every caller that uses the getter name will act on a different view.
   */
  @NonNull public AppCompatButton getDelete() { return primaryButton; }
  @NonNull public TvNotificationView getErrorView() { return notificationView; }
  @NonNull public ProgressBar getLoadingSpinner() { return progressBar; }
  @NonNull public ProfileAvatarView getAvatar() { return avatarView; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The profile settings binding looks up IdIds.K as a plain ImageView. Here the view must be
      // a ProfileAvatarView, or the assignment's cast throws ClassCastException.
      id = IdIds.K;
      ProfileAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = IdIds.x0;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = IdIds.M0;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = IdIds.q1;
      TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = IdIds.l2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.o3;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // IdIds.Y3 is bound as titleText here but as footerText in the list item binding. Each
      // lookup is resolved against its own root.
      id = IdIds.Y3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ProfileEditBinding((ConstraintLayout) rootView, avatarView, primaryButton,
          editText, notificationView, progressBar, secondaryButton, titleText);
    }
    // id still holds the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
