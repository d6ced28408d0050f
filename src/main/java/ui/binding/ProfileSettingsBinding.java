/*
 * Binds a profile settings screen rooted at a ConstraintLayout. The views include an image, an
 * edit field, a switch, a status text, a notification view, a progress bar, an action button and a
 * title. bind finds each by id in a fixed order and stops at the first one missing, throwing with
 * its resource name. The root is then cast and all nine views go to the private constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

public final class ProfileSettingsBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TvNotificationView notificationView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order differs from the field order, and the call in bind must follow this list
   * exactly, not the field list.
   */
  private ProfileSettingsBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull AppCompatEditText editText, @NonNull TvNotificationView notificationView,
      @NonNull ConstraintLayout contentLayout, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView statusText, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton actionButton, @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.imageView = imageView;
    this.notificationView = notificationView;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id is a ProfileAvatarView in the profile edit binding. Here any ImageView is
      // accepted, so the two layouts can use different classes under one id.
      id = IdIds.K;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = IdIds.V1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.W1;
      // The found view must be a SwitchCompat or a subclass of it, or the cast inserted for this
      // assignment fails.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = IdIds.X1;
      // The declared type is plain TextView, so any TextView subclass under this id is accepted.
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = IdIds.l2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.o3;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdIds.Y3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this throws ClassCastException.
      return new ProfileSettingsBinding((ConstraintLayout) rootView, imageView, editText,
          notificationView, contentLayout, toggleSwitch, statusText, progressBar, actionButton,
          titleText);
    }
    // For example, if every lookup before IdIds.X1 succeeded but X1 returned null, id is still X1,
    // and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
