/*
 * Provides a clickable text span drawn in an activated color with no underline and a background
 * while pressed, and forwards clicks to a SpanClickListener. The nested LinkTouchMovementMethod
 * tracks the span under the finger. It presses and selects the span on down, drops it if the
 * finger moves onto other text, and on any other action clears state before LinkMovementMethod
 * dispatches the click.
 */
package com.huawei.agconnect.ui.stories.ownerinfo.style;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.connect.R;

public class ClickSpan extends ClickableSpan {
    public SpanClickListener spanClickListener;

    public Context context;

    /**
     * Read only by updateDrawState to pick the pressed or transparent background.
     */
    public boolean isPressed;

    /**
     *  clickSpan constructor
     * @param context context used to resolve colors
     */
    public ClickSpan( Context context) {
        this.context = context;
    }

    @Override
    public void onClick( View view) {
        // Clicks with no listener set are ignored.
        if (spanClickListener != null) {
            spanClickListener.onClick();
        }
    }

    public void setPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }

    public void setSpanClickListener( SpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }

    @Override
    public void updateDrawState( TextPaint ds) {
        if (ds == null) {
            return;
        }
        // super applies the default link color and underline, and the lines below override both.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.appgallery_text_color_primary_activated));
        // TextPaint.bgColor paints behind the span text, giving the press highlight.
        ds.bgColor = isPressed ? context.getResources().getColor(R.color.menu_list_bg_press)
            : context.getResources().getColor(R.color.transparent);
        ds.setUnderlineText(false);
    }

    public interface SpanClickListener {
        /**
         * call back click the spans
         */
        void onClick();
    }

    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        /**
         * Span pressed in the current gesture, or null when none or after the press is cancelled.
         */
        public ClickSpan mClickSpan;
        @Override
        public boolean onTouchEvent( TextView widget, Spannable buffer,  MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                mClickSpan = getPressedSpan(widget, buffer, event);
                if(mClickSpan != null) {
                    mClickSpan.setPressed(true);
                    Selection.setSelection( buffer,buffer.getSpanStart(mClickSpan),buffer.getSpanEnd(mClickSpan));
                }
            } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                ClickSpan touchedSpan = getPressedSpan(widget, buffer, event);
                // Moving off the pressed span, or onto another one, cancels the press. The new
                // span is not pressed until the next down.
                if(mClickSpan != null && touchedSpan != mClickSpan) {
                    mClickSpan.setPressed(false);
                    mClickSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                Selection.removeSelection(buffer);
                // With no pressed span the event is consumed without calling super, so a press
                // cancelled by a move never fires onClick.
                if ((mClickSpan == null)) {
                    return true;
                }
                mClickSpan.setPressed(false);
                mClickSpan = null;
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        /**
         * get Pressed span
         * @param widget text view being touched
         * @param buffer text of the view
         * @param event touch event
         * @return the span at the touch position, or null
         */
        private ClickSpan getPressedSpan(TextView widget, Spannable buffer, MotionEvent event) {
            // These steps convert view coordinates to layout coordinates by removing padding and
            // adding scroll. For example, x 120 with left padding 16 and scrollX 40 gives 144.
            int x = (int)event.getX();
            int y = (int)event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            // The line is found from y first, then the character offset on that line from x.
            int line = layout.getLineForVertical(y);
            int position = layout.getOffsetForHorizontal(line, x);
            final ClickSpan[] spans = buffer.getSpans(position, position, ClickSpan.class);
            // If spans overlap at the offset, the first returned one wins.
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
