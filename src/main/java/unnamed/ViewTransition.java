package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Applies a visual change for a new resource, touching the view only through ViewAdapter so one
 * transition works with any view that can hold a drawable.
 */
public interface ViewTransition<R> {

  /**
   * Applies a transition for the given resource using the given adapter.
   *
   * @param current The resource that will be displayed.
   * @param adapter The adapter to perform transformations on the view with.
   */
  boolean transition(R current, ViewAdapter adapter);

  /**
   * Gives a transition read and replace access to the view's drawable without exposing the view
   * itself.
   */
  interface ViewAdapter {
    /**
     * Returns the current {@link Drawable} if it exists, or {@code null}.
     */
    @Nullable
    Drawable getDrawable();

    /**
     * Sets the given {@link Drawable} on the view.
     */
    void setDrawable(Drawable drawable);
  }
}
