/*
 * Binds an overlay whose ConstraintLayout root holds three child views. inflate creates the layout
 * unattached, adds it to parent if asked, and binds the new root. bind throws, naming the first
 * missing id, if any of the three is absent.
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

public final class SpinnerOverlayBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * These three fields are typed plain View, so any view class under their ids is accepted and no
   * type cast can fail on them.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  private SpinnerOverlayBinding(@NonNull ConstraintLayout root, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView) {
    this.root = root;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpinnerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout parameters. parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(StringIds.v0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When several ids are absent, lookups stop at the first, so IdIds.x3 is reported before
      // IdIds.G3 or IdIds.Z3.
      id = IdIds.x3;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = IdIds.G3;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = IdIds.Z3;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SpinnerOverlayBinding((ConstraintLayout) rootView, firstView, secondView,
          thirdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
