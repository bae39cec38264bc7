/*
 * A GradientDrawable that erases a rectangle from its own drawing: draw paints the gradient, then
 * fills clipRect with a DST_OUT paint that clears those pixels. The erase needs its own layer, so
 * beginClip either sets the layer type of a host View or saves a canvas layer, and endClip
 * restores to the saved count. saveCount carries that count between the two calls, which must run
 * in this order within one draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

public class InsetClipDrawable extends GradientDrawable {
   public final Paint clipPaint = new Paint(1);
   public final RectF clipRect;
   public int saveCount;

   public InsetClipDrawable() {
      this.initPaint();
      this.clipRect = new RectF();
   }

   /**
    * An empty rect (right <= left or bottom <= top), such as after resetClipRect, means nothing is
    * erased.
    */
   public boolean hasClipRect() {
      boolean isEmpty = this.clipRect.isEmpty();
      return !isEmpty;
   }

   public void resetClipRect() {
      this.setClipRect(0.0F, 0.0F, 0.0F, 0.0F);
   }

   public final void initPaint() {
      this.clipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      this.clipPaint.setColor(-1);
      this.clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
   }

   @Override
   public void draw(@NonNull Canvas canvas) {
      this.beginClip(canvas);
      super.draw(canvas);
      canvas.drawRect(this.clipRect, this.clipPaint);
      this.endClip(canvas);
   }

   public void setClipRect(float left, float top, float right, float bottom) {
      // Only a real change stores the bounds and calls invalidateSelf, so setting the same bounds
      // again triggers no redraw.
      if (left != this.clipRect.left || top != this.clipRect.top || right != this.clipRect.right || bottom != this.clipRect.bottom) {
         this.clipRect.set(left, top, right, bottom);
         this.invalidateSelf();
      }

   }

   public final void beginClip(@NonNull Canvas canvas) {
      Drawable.Callback callback = this.getCallback();
      boolean attached = this.isAttachedToView(callback);
      // With a View callback no canvas layer is saved, so endClip has nothing to restore.
      if (attached) {
         View view = (View)callback;
         view.setLayerType(2, null);
      } else {
         this.saveLayer(canvas);
      }

   }

   public final void saveLayer(@NonNull Canvas canvas) {
      // The value returned by saveLayer is kept for the restoreToCount call in endClip.
      if (Build.VERSION.SDK_INT >= 21) {
         this.saveCount = canvas.saveLayer(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), null);
      } else {
         this.saveCount = canvas.saveLayer(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight(), null, 31);
      }

   }

   public void setClipRect(RectF clipRect) {
      float left = clipRect.left;
      float top = clipRect.top;
      float right = clipRect.right;
      float bottom = clipRect.bottom;
      this.setClipRect(left, top, right, bottom);
   }

   public final void endClip(@NonNull Canvas canvas) {
      Drawable.Callback callback = this.getCallback();
      boolean attached = this.isAttachedToView(callback);
      if (!attached) {
         int count = this.saveCount;
         canvas.restoreToCount(count);
      }

   }

   public final boolean isAttachedToView(Drawable.Callback callback) {
      boolean attached;
      if (callback instanceof View) {
         attached = true;
      } else {
         attached = false;
      }

      return attached;
   }

}
