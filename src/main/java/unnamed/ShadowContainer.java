/*
 * View-like object that reports whether it is visible and its shadow width, and accepts a
 * background drawable and shadow padding.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ShadowContainer {
    boolean isVisible();

    float getShadowWidth();

    void setBackgroundDrawable(Drawable drawable);

    void setShadowPadding(int left, int top, int right, int bottom);
}
