/*
 * Gathers a pager, a recycler list, a progress bar and several overlay views from a
 * ConstraintLayout root in one pass. bind checks seven ids in a fixed order and builds the binding
 * only if each one is found. The first absent id stops the pass and is reported by resource name
 * in a NullPointerException. Callers inflate the layout themselves and then call bind, after which
 * every field is non-null.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.epg.view.CenterFocusRecyclerView;
import nl.norvovo.tv.presentation.ui.epg.view.FocusHorizontalViewPager;
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView;
import app.res.IdIds;

public final class PlacementPagerBinding implements ViewBinding {

  /**
   * Comes from id pagerRecycler, and progressBar comes from pagerProgress.
   */
  public final CenterFocusRecyclerView recyclerView;

  public final FocusHorizontalViewPager pager;

  public final ProgressBar progressBar;

  /**
   * Typed as plain View, and bind applies no cast to it or to secondView, so any view class
   * carrying those ids is accepted.
   */
  public final View firstView;

  public final View secondView;

  public final TvNotificationView notificationView;

  public final TvTooltipView tooltipView;

  private final ConstraintLayout root;

  private PlacementPagerBinding(ConstraintLayout root, FocusHorizontalViewPager pager,
      CenterFocusRecyclerView recyclerView, ProgressBar progressBar,
      TvNotificationView notificationView, View firstView, View secondView,
      TvTooltipView tooltipView) {
    this.root = root;
    this.pager = pager;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.notificationView = notificationView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.tooltipView = tooltipView;
  }

  /**
   * Creates a PlacementPagerBinding from the given root.
   */
  public static PlacementPagerBinding bind(View root) {
    // Example: if pager, pagerRecycler and pagerProgress are present but notificationView is
    // absent, id ends as IdIds.notificationView, and firstView, secondView and tooltipView are
    // never looked up.
    int id;
    missingId: {
      id = IdIds.pager;
      FocusHorizontalViewPager pager =
          (FocusHorizontalViewPager) ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }

      id = IdIds.pagerRecycler;
      CenterFocusRecyclerView recyclerView =
          (CenterFocusRecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdIds.pagerProgress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.notificationView;
      TvNotificationView notificationView =
          (TvNotificationView) ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      id = IdIds.firstView;
      View firstView = ViewBindings.findChildViewById(root, id);
      if (firstView == null) {
        break missingId;
      }

      id = IdIds.secondView;
      View secondView = ViewBindings.findChildViewById(root, id);
      if (secondView == null) {
        break missingId;
      }

      id = IdIds.tooltipView;
      TvTooltipView tooltipView = (TvTooltipView) ViewBindings.findChildViewById(root, id);
      if (tooltipView == null) {
        break missingId;
      }

      // Casts root to ConstraintLayout, which throws ClassCastException for any other root type.
      return new PlacementPagerBinding((ConstraintLayout) root, pager, recyclerView, progressBar,
          notificationView, firstView, secondView, tooltipView);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * {@inheritDoc}
   * @return  The root <code>View</code> of this binding
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
