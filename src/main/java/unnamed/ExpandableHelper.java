package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {

  public final View view;

  public boolean expanded = false;

  @IdRes public int expandedComponentId = 0;

  public ExpandableHelper(ExpandableView viewComponent) {
    // This cast assumes every ExpandableView implementation is also a View. Any other
    // implementation fails here with a ClassCastException.
    this.view = (View) viewComponent;
  }

  /**
   * The keys must match saveState(). A missing key restores a collapsed state with id 0. Only an
   * expanded state re-notifies the parent layout.
   */
  public void restoreState(Bundle extraState) {
    expanded = extraState.getBoolean("expanded", false);
    expandedComponentId = extraState.getInt("expandedComponentIdHint", 0);

    if (expanded) {
      notifyParentLayout();
    }
  }

  @IdRes
  public int getExpandedComponentId() {
    return expandedComponentId;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public Bundle saveState() {
    Bundle extraState = new Bundle();
    extraState.putBoolean("expanded", expanded);
    extraState.putInt("expandedComponentIdHint", expandedComponentId);
    return extraState;
  }

  /**
   * Track the component that is to be expanded, caching it's id.
   *
   * @param expandedComponentId the view id of the component in the layout that can be expanded.
   */
  public void setExpandedComponentId(@IdRes int expandedComponentId) {
    this.expandedComponentId = expandedComponentId;
  }

  /**
   * Does nothing when the view is detached or its parent is a different layout type.
   */
  public final void notifyParentLayout() {
    ViewParent viewParent = view.getParent();
    // Only a CoordinatorLayout parent is notified.
    if (viewParent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) viewParent).dispatchDependentViewsChanged(view);
    }
  }
}
