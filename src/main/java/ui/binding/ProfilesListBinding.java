/*
 * Binds a profiles screen rooted at a ConstraintLayout. It holds a progress bar, two error views,
 * a RecyclerView and a title. bind resolves each by id in a fixed order and throws, naming the
 * first missing id, if any is absent. It then casts the root and builds the binding, and the views
 * are exposed as final public fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import nl.norvovo.tv.presentation.ui.profile.profiles.view.ProfilesContinueSelectErrorView;
import nl.norvovo.tv.presentation.ui.profile.profiles.view.ProfilesInternetErrorView;

public final class ProfilesListBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final ProfilesContinueSelectErrorView continueErrorView;

  @NonNull
  public final ProfilesInternetErrorView internetErrorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The progress bar comes first here but third in the field list. Only the order of the call in
   * bind matters.
   */
  private ProfilesListBinding(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar,
      @NonNull ProfilesContinueSelectErrorView continueErrorView,
      @NonNull ProfilesInternetErrorView internetErrorView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.continueErrorView = continueErrorView;
    this.internetErrorView = internetErrorView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfilesListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When several views are missing, the earliest in this order is reported. If IdIds.Z2 and
      // IdIds.b3 are both absent, the message names Z2.
      id = IdIds.l2;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.Z2;
      // The view under this id must be this error view class or a subclass of it, or the cast on
      // assignment throws ClassCastException.
      ProfilesContinueSelectErrorView continueErrorView = ViewBindings.findChildViewById(rootView, id);
      if (continueErrorView == null) {
        break missingId;
      }

      id = IdIds.a3;
      ProfilesInternetErrorView internetErrorView = ViewBindings.findChildViewById(rootView, id);
      if (internetErrorView == null) {
        break missingId;
      }

      id = IdIds.b3;
      // The notification list binding also binds IdIds.b3, where it is typed
      // FocusBlockingRecyclerView. Here any RecyclerView is accepted.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdIds.Y3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ProfilesListBinding((ConstraintLayout) rootView, progressBar, continueErrorView,
          internetErrorView, recyclerView, titleText);
    }
    // The id left from the failed lookup is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
