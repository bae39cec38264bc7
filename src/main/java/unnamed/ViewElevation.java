/*
 * Gives a view either a bounds outline or an elevation animator driven by its drawable state.
 * applyStateListAnimator() inflates an animator named by a styled attribute.
 * setElevationAnimator() builds one in code from three state entries.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class ViewElevation {
    public static final int[] stateListAnimatorAttrs = new int[]{16843848};

    public static void setBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void applyStateListAnimator(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        TypedArray a = ThemeUtils.obtainStyledAttributes(context, attrs, stateListAnimatorAttrs, defStyleAttr, defStyleRes);

        try {
            // Index 0 is the only attribute in stateListAnimatorAttrs; if the style leaves it
            // unset, the view keeps its current animator. The finally block recycles the array
            // even if inflation throws.
            if (a.hasValue(0)) {
                StateListAnimator sla = AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
                view.setStateListAnimator(sla);
            }
        } finally {
            a.recycle();
        }

    }

    public static void setElevationAnimator(View view, float elevation) {
        int duration = view.getResources().getInteger(wo.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // A StateListAnimator uses the first entry whose state set matches, so order matters. The
        // narrower set with liftable and not lifted animates to 0. The broader set animates to the
        // given elevation. The empty set matches everything else and snaps to 0 with no duration.
        int[] disabledState = new int[]{16842766, ro.state_liftable, -ro.state_lifted};
        ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F});
        stateListAnimator.addState(disabledState, collapseAnimator.setDuration((long)duration));
        int[] expandState = new int[]{16842766};
        stateListAnimator.addState(expandState, ObjectAnimator.ofFloat(view, "elevation", new float[]{elevation}).setDuration((long)duration));
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", new float[]{0.0F}).setDuration(0L));
        view.setStateListAnimator(stateListAnimator);
    }
}
