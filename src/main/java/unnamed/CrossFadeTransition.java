/*
 * Replaces a view's drawable with a TransitionDrawable that fades from what the adapter currently
 * shows to the new drawable over duration milliseconds.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements ViewTransition<Drawable> {
  public final int duration;
  public final boolean crossFade;

  public CrossFadeTransition(int duration, boolean crossFade) {
    this.duration = duration;
    this.crossFade = crossFade;
  }

  @Override
  public boolean transition(Drawable drawable, ViewTransition.ViewAdapter adapter) {
    Drawable previous = adapter.getDrawable();
    // With no current drawable, a transparent ColorDrawable is the starting layer, so the new
    // drawable still fades in.
    if (previous == null) {
      previous = new ColorDrawable(0);
    }
    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, drawable});
    // When crossFade is false, the first layer stays opaque while the second fades in over it.
    transitionDrawable.setCrossFadeEnabled(crossFade);
    transitionDrawable.startTransition(duration);
    adapter.setDrawable(transitionDrawable);
    return true;
  }
}
