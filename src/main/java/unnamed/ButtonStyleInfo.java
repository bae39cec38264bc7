package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The look of a download button in one state: its progress (background) drawable and text
 * colour; a text colour of 0 means "not set".
 */
public class ButtonStyleInfo {

    public Drawable progressDrawable;

    public int textColor;

    public ButtonStyleInfo() {
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public int getTextColor() {
        return textColor;
    }
}
