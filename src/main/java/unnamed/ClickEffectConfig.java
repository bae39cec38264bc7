package unnamed;

/**
 * The look of a view's click effect: the color and alpha of the pressed background, how far the
 * background rectangle scales (from the minimum to the maximum scale), its corner radius, and
 * whether the scale animation runs even where it would be skipped.
 */
public class ClickEffectConfig {
    /** Black at 10% unless the style sets a color. */
    private int color = 0x1A000000;
    private float alpha = 1.0f;
    private float minRecScale = 0.9f;
    private float maxRecScale = 1.0f;
    private float cornerRadius = 0.0f;
    private boolean forceDoScaleAnim = false;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getMinRecScale() {
        return minRecScale;
    }

    public void setMinRecScale(float minRecScale) {
        this.minRecScale = minRecScale;
    }

    public float getMaxRecScale() {
        return maxRecScale;
    }

    public void setMaxRecScale(float maxRecScale) {
        this.maxRecScale = maxRecScale;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public boolean isForceDoScaleAnim() {
        return forceDoScaleAnim;
    }

    public void setForceDoScaleAnim(boolean forceDoScaleAnim) {
        this.forceDoScaleAnim = forceDoScaleAnim;
    }
}
