/*
 * Maps animated property names to MotionTiming values built from an animator resource.
 * createFromAttributes resolves a styled attribute to a resource id, createFromResource inflates
 * it, and createFromAnimators adds each ObjectAnimator keyed by its property name. A later
 * animator for the same property replaces the earlier timing. Equality and hash code depend only
 * on the timing map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;

import androidx.annotation.AnimatorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {
    public final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

    public boolean hasTiming(String str) {
        // An unmapped name and a name mapped to null both count as absent.
        return this.timings.get(str) != null;
    }

    public MotionTiming getTiming(String str) {
        if (hasTiming(str)) {
            return this.timings.get(str);
        }
        // Throws instead of returning null; hasTiming lets callers test first for optional
        // properties.
        throw new IllegalArgumentException();
    }

    public void setTiming(String str, @Nullable MotionTiming motionTiming) {
        this.timings.put(str, motionTiming);
    }

    /**
     * Gives the latest end point, not the sum of the timings: delays 0 and 100 with durations 300
     * and 150 give max(300, 250) = 300, and an empty map gives 0.
     */
    public long getTotalDuration() {
        int size = this.timings.size();
        long j = 0;
        for (int i = 0; i < size; i++) {
            MotionTiming motionTiming = this.timings.valueAt(i);
            j = Math.max(j, motionTiming.getStartDelay() + motionTiming.getDuration());
        }
        return j;
    }

    @Override
    public int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MotionSpec.class != obj.getClass()) {
            return false;
        }
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("\n");
        stringBuilder.append(MotionSpec.class.getName());
        stringBuilder.append('{');
        stringBuilder.append(Integer.toHexString(System.identityHashCode(this)));
        stringBuilder.append(" timings: ");
        stringBuilder.append(this.timings);
        stringBuilder.append("}\n");
        return stringBuilder.toString();
    }

    @Nullable
    public static MotionSpec createFromAttributes(Context context, TypedArray typedArray, @StyleableRes int i) {
        // A missing attribute or a resource id of 0 yields null without calling the inflater.
        if (typedArray.hasValue(i)) {
            i = typedArray.getResourceId(i, 0);
            if (i != 0) {
                return createFromResource(context, i);
            }
        }
        return null;
    }

    @Nullable
    public static MotionSpec createFromResource(Context context, @AnimatorRes int i) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);
            // Only the set's direct children are added, so a nested AnimatorSet reaches
            // addAnimator and is rejected there.
            if (loadAnimator instanceof AnimatorSet) {
                return createFromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            // A single ObjectAnimator is wrapped in a one-element list so it takes the same path
            // as a set's children.
            if (loadAnimator != null) {
                List<Animator> arrayList = new ArrayList<>();
                arrayList.add(loadAnimator);
                return createFromAnimators(arrayList);
            }
            return null;
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder("Can't load animation resource ID #0x");
            stringBuilder.append(Integer.toHexString(i));
            Log.w("MotionSpec", stringBuilder.toString(), e);
            return null;
        }
    }

    public static MotionSpec createFromAnimators(List<Animator> list) {
        MotionSpec motionSpec = new MotionSpec();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            addAnimator(motionSpec, list.get(i));
        }
        return motionSpec;
    }

    public static void addAnimator(MotionSpec motionSpec, Animator animator) {
        // Only an ObjectAnimator carries a property name to key the timing by; any other animator
        // throws.
        if (animator instanceof ObjectAnimator) {
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            motionSpec.setTiming(objectAnimator.getPropertyName(), MotionTiming.createFromAnimator(objectAnimator));
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("Animator must be an ObjectAnimator: ");
        stringBuilder.append(animator);
        throw new IllegalArgumentException(stringBuilder.toString());
    }
}
