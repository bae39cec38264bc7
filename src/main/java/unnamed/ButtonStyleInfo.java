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

    public ButtonStyleInfo(Drawable progressDrawable, int textColor) {
        this.progressDrawable = progressDrawable;
        this.textColor = textColor;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
