/*
 * Draws a stroke on a MaterialCardView and keeps the card in step with it. Color and width come
 * from styled attributes or the setters. Each change rebuilds the foreground as a GradientDrawable
 * with the card's corner radius. A width change also shifts the content padding so content sits
 * inside the stroke. A stroke color of -1 means no stroke is drawn.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.RestrictTo;

import com.google.android.material.card.MaterialCardView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CardViewHelper {
    public int strokeColor;
    public int strokeWidth;
    /**
     * Stroke width already added to the content padding; starting at 0 makes the first update add
     * the full width.
     */
    private int appliedStrokeInset;
    public final MaterialCardView materialCardView;

    public CardViewHelper(MaterialCardView materialCardView) {
        this.materialCardView = materialCardView;
    }

    public void loadAttributes(TypedArray typedArray) {
        // A missing color attribute yields -1 and a missing width yields 0, so an unstyled card
        // gets no stroke and no extra padding.
        this.strokeColor = typedArray.getColor(MaterialStyleable.MaterialCardView_strokeColor, -1);
        this.strokeWidth = typedArray.getDimensionPixelSize(MaterialStyleable.MaterialCardView_strokeWidth, 0);
        updateForeground();
        updateContentPadding();
    }

    public final Drawable createForeground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is read when the drawable is built, so a later radius change shows only after
        // updateForeground runs again.
        gradientDrawable.setCornerRadius(materialCardView.getRadius());
        int i = strokeColor;
        if (i != -1) {
            gradientDrawable.setStroke(strokeWidth, i);
        }
        return gradientDrawable;
    }

    /**
     * Insets the current padding by strokeWidth, replacing the inset of any earlier call, e.g. 8px
     * padding with a 2px stroke becomes 10px, and stays 10px after another call.
     */
    public final void updateContentPadding() {
        // The delta can be negative: shrinking the stroke from 2px to 1px takes 1px off each side.
        int delta = strokeWidth - appliedStrokeInset;
        appliedStrokeInset = strokeWidth;
        materialCardView.setContentPadding(materialCardView.getContentPaddingLeft() + delta,
                materialCardView.getContentPaddingTop() + delta,
                materialCardView.getContentPaddingRight() + delta,
                materialCardView.getContentPaddingBottom() + delta);
    }

    public void setStrokeWidth(@Dimension int i) {
        strokeWidth = i;
        updateForeground();
        updateContentPadding();
    }

    public void setStrokeColor(@ColorInt int i) {
        strokeColor = i;
        updateForeground();
    }

    @ColorInt
    public int getStrokeColor() {
        return strokeColor;
    }

    @Dimension
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void updateForeground() {
        this.materialCardView.setForeground(createForeground());
    }
}
