/*
 * Blends two packed ARGB colors for animations, interpolating alpha linearly and the color
 * channels in a gamma-decoded space; the shared instance holds no state.
 */
package unnamed;

import android.animation.TypeEvaluator;

/**
 * 处理颜色过渡
 */
public class ArgbEvaluator implements TypeEvaluator<Integer> {
  public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

  public static ArgbEvaluator getInstance() {
    return INSTANCE;
  }

  @Override
  public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
    int startInt = startValue;
    float startA = (float) (startInt >> 24 & 255) / 255.0F;
    float startR = (float) (startInt >> 16 & 255) / 255.0F;
    float startG = (float) (startInt >> 8 & 255) / 255.0F;
    float startB = (float) (startInt & 255) / 255.0F;
    int endInt = endValue;
    float endA = (float) (endInt >> 24 & 255) / 255.0F;
    float endR = (float) (endInt >> 16 & 255) / 255.0F;
    float endG = (float) (endInt >> 8 & 255) / 255.0F;
    float endB = (float) (endInt & 255) / 255.0F;
    // Channels are raised to the power 2.2 before blending and to 1/2.2 after, so midpoints come
    // out brighter than a plain byte average: black to white at fraction 0.5 gives 0.5^(1/2.2) ≈
    // 0.73, channel value 186 instead of 128.
    startR = (float) Math.pow((double) startR, 2.2D);
    startG = (float) Math.pow((double) startG, 2.2D);
    startB = (float) Math.pow((double) startB, 2.2D);
    endR = (float) Math.pow((double) endR, 2.2D);
    endG = (float) Math.pow((double) endG, 2.2D);
    endB = (float) Math.pow((double) endB, 2.2D);
    float a = startA + fraction * (endA - startA);
    float r = startR + fraction * (endR - startR);
    float g = startG + fraction * (endG - startG);
    float b = startB + fraction * (endB - startB);
    r = (float) Math.pow((double) r, 0.45454545454545453D);
    g = (float) Math.pow((double) g, 0.45454545454545453D);
    b = (float) Math.pow((double) b, 0.45454545454545453D);
    return Math.round(a * 255.0F) << 24 | Math.round(r * 255.0F) << 16
        | Math.round(g * 255.0F) << 8 | Math.round(b * 255.0F);
  }
}
