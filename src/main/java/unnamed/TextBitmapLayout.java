/*
 * Holds the parameters of a piece of text or a bitmap, but only text, width and height are kept as
 * fields. Every constructor delegates, directly or through another, to the fourteen-argument one,
 * which stores just those three values. The shorter forms fill omitted numbers with
 * Float.MIN_VALUE or Integer.MIN_VALUE, and they pass colorSet false with a fixed color.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

public class TextBitmapLayout {
    public final float height;
    public final CharSequence text;
    public final float width;

    public TextBitmapLayout(CharSequence text) {
        // Text only: alignment is null and every number is the MIN_VALUE of its type.
        this(text, null, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE);
    }

    public TextBitmapLayout(CharSequence charSequence, Layout.Alignment alignment, float width, int widthType, int widthAnchor, float height, int heightAnchor, float size) {
        // Adds colorSet false and the fixed color to the same arguments.
        this(charSequence, alignment, width, widthType, widthAnchor, height, heightAnchor, size, false, -16777216);
    }

    /**
     * Chosen when the last two arguments are an int and a float; it passes size after
     * lineSpacingAdd, which is the order the full constructor expects.
     */
    public TextBitmapLayout(CharSequence charSequence, Layout.Alignment alignment, float width, int widthType, int widthAnchor, float height, int heightAnchor, float size, int sizeType, float lineSpacingAdd) {
        this(charSequence, alignment, null, width, widthType, widthAnchor, height, heightAnchor, sizeType, lineSpacingAdd, size, Float.MIN_VALUE, false, -16777216);
    }

    /**
     * Differs from the overload above only in its last two types (boolean, int), which set the
     * color instead of the size type and spacing.
     */
    public TextBitmapLayout(CharSequence charSequence, Layout.Alignment alignment, float width, int widthType, int widthAnchor, float height, int heightAnchor, float size, boolean colorSet, int color) {
        this(charSequence, alignment, null, width, widthType, widthAnchor, height, heightAnchor, Integer.MIN_VALUE, Float.MIN_VALUE, size, Float.MIN_VALUE, colorSet, color);
    }

    public TextBitmapLayout(Bitmap bitmap, float height, int heightAnchor, float width, int widthAnchor, float size, float w) {
        // Bitmap form: text is null, widthType is 0, and height comes before width in this
        // signature, so the stored text is null.
        this(null, null, bitmap, width, 0, widthAnchor, height, heightAnchor, Integer.MIN_VALUE, Float.MIN_VALUE, size, w, false, -16777216);
    }

    public TextBitmapLayout(CharSequence text, Layout.Alignment alignment, Bitmap bitmap, float width, int widthType, int widthAnchor, float height, int heightAnchor, int sizeType, float lineSpacingAdd, float size, float w, boolean colorSet, int color) {
        this.text = text;
        this.width = width;
        this.height = height;
    }
}
