/*
 * Pauses the SnackbarManager timeout while a press lands inside a snackbar view, and restores it
 * when the gesture ends or is cancelled. The listener field is the value handed to both calls. The
 * constructor passes fixed values to the given swipe-dismiss behavior.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.BaseTransientBottomBar;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SnackbarSwipeHelper
{
  public SnackbarManager.b listener;

  public SnackbarSwipeHelper(SwipeDismissBehavior<?> behavior)
  {
    behavior.b(0.1F);
    behavior.a(0.6F);
    behavior.a(0);
  }

  public boolean isSnackbarView(View view)
  {
    return view instanceof BaseTransientBottomBar.SnackbarBaseLayout;
  }

  public void handleTouchEvent(CoordinatorLayout parent, View child, MotionEvent event)
  {
    switch (event.getActionMasked())
    {
    default:
      break;
    // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; moves and all other actions change
    // nothing.
    case 0:
      // Only a press inside the child pauses the timeout, yet a later up or cancel restores it
      // either way.
      if (parent.isPointInChildBounds(child, (int)event.getX(), (int)event.getY()))
        SnackbarManager.getInstance().pauseTimeout(this.listener);
      break;
    case 1:
    case 3:
      SnackbarManager.getInstance().restoreTimeout(this.listener);
      break;
    }
  }
}
