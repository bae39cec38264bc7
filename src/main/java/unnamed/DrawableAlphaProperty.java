/*
 * Animatable alpha property for drawables. On API 19 and later it reads Drawable.getAlpha. On
 * older versions it returns the last value it set, kept in a weak map, or 255 (fully opaque) for
 * drawables it has not seen.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> DRAWABLE_ALPHA = new DrawableAlphaProperty();
    /**
     * Weak keys let a drawable be garbage-collected even while it has an entry here.
     */
    public final WeakHashMap<Drawable, Integer> alphaMap = new WeakHashMap<Drawable, Integer>();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(Drawable object) {
        if (Build.VERSION.SDK_INT >= 19) {
            return object.getAlpha();
        }
        if (alphaMap.containsKey(object)) {
            return alphaMap.get(object);
        }
        return 255;
    }

    @Override
    public void set(Drawable object, Integer value) {
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19, getAlpha is unavailable, so the value is recorded here; the drawable
            // itself is updated on every version.
            alphaMap.put(object, value);
        }
        object.setAlpha(value);
    }
}
