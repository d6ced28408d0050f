/*
 * Binds a card layout whose root is a ConstraintLayout holding one notification view. inflate
 * creates the layout without attaching it, adds it to parent if asked, and then binds the new
 * root. bind throws with the id's resource name if the notification view is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.StringIds;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

public final class NotificationCardBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final TvNotificationView notificationView;

  private NotificationCardBinding(@NonNull ConstraintLayout root,
      @NonNull TvNotificationView notificationView) {
    this.root = root;
    this.notificationView = notificationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can use it for layout
    // parameters while the next step does any adding. parent must be non-null when attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(StringIds.u0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdIds.A2;
      TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new NotificationCardBinding((ConstraintLayout) rootView, notificationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
