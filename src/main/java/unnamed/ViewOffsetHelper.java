/*
 * Keeps a View shifted by requested top and left offsets relative to its last laid-out position.
 * captureOffsets records that base position after layout, then reapplies the offsets. applyOffsets
 * moves the view only by the gap between the wanted offset and its current shift, so repeated
 * calls do not accumulate.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public int leftAndRightOffset;
    public int topAndBottomOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void captureOffsets() {
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
        applyOffsets();
    }

    public final void applyOffsets() {
        View view = this.view;
        // Moves by the delta only. For example, with layoutTop 100, a current top of 110 and a
        // wanted offset of 25, the view moves by 25 - 10 = 15 to top 125.
        ViewCompat.offsetTopAndBottom(view, this.topAndBottomOffset - (view.getTop() - this.layoutTop));
        View view2 = this.view;
        ViewCompat.offsetLeftAndRight(view2, this.leftAndRightOffset - (view2.getLeft() - this.layoutLeft));
    }

    public boolean setTopAndBottomOffset(int offset) {
        // Setting the same offset again does nothing and returns false.
        if (this.topAndBottomOffset != offset) {
            this.topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public boolean setLeftAndRightOffset(int offset) {
        if (this.leftAndRightOffset != offset) {
            this.leftAndRightOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return this.topAndBottomOffset;
    }

    public int getLayoutTop() {
        return this.layoutTop;
    }
}
