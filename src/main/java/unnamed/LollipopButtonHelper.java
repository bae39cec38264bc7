/*
 * Implements background and elevation behaviour for a floating image button on API 21 and later.
 * applyTint builds a tinted shape drawable, optionally layered above a border, wraps it in a
 * RippleDrawable and installs it through the shadow delegate. While the shadow is visible,
 * updateInsets later wraps that ripple in an InsetDrawable. Elevation changes run through a
 * StateListAnimator on API 22 and above, while on API 21 onStateChanged sets elevation and
 * translationZ directly. getPadding derives shadow padding from the current elevation plus
 * pressedTranslationZ.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.internal.VisibilityAwareImageButton;
import com.google.android.material.shadow.ShadowDrawableWrapper;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(21)
public class LollipopButtonHelper extends ButtonHelper {

    public InsetDrawable insetDrawable;

    public LollipopButtonHelper(VisibilityAwareImageButton view, ShadowContainer shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public void applyTint(
            ColorStateList tints,
            PorterDuff.Mode tintMode,
            ColorStateList rippleColor,
            int borderWidth) {
        // Tint the shape drawable, and layer it over a border drawable if we have a border width
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        // Wrapping first lets DrawableCompat apply the tint list to the shape.
        DrawableCompat.setTintList(shapeDrawable, tints);

        if (tintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, tintMode);
        }

        Drawable contentBackground = shapeDrawable;
        // A width of zero or less leaves borderDrawable null, so no border layer is drawn.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, tints);
            // The border is the first layer, so it is drawn underneath the shape.
            contentBackground = new LayerDrawable(new Drawable[] {borderDrawable, shapeDrawable});
        } else {
            borderDrawable = null;
        }

        // The content background becomes the ripple's content, so the ripple sits over the tinted
        // shape and the optional border.
        rippleDrawable = new RippleDrawable(RippleColorUtil.toRippleColor(rippleColor), contentBackground,null);
        backgroundDrawable = rippleDrawable;
        // Installs the plain ripple; updateInsets may later replace it with an inset wrapper.
        shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
    }

    @Override
    public void setRippleColor(ColorStateList rippleColor) {
        // Falls back to the superclass when no RippleDrawable has been built yet, for example
        // while rippleDrawable is still null before applyTint.
        if (rippleDrawable instanceof RippleDrawable) {
            ((RippleDrawable) rippleDrawable).setColor(RippleColorUtil.toRippleColor(rippleColor));
        } else {
            super.setRippleColor(rippleColor);
        }
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    @Override
    public ShadowImpl createShadowImpl() {
        return new LollipopShadowImpl();
    }

    @Override
    public GradientDrawable newShapeDrawable() {
        return new ShadowGradientDrawable();
    }

    @Override
    public void onCompatShadowChanged() {
        updatePadding();
    }

    @Override
    public void updateInsets(Rect out) {
        // Insets apply only while the shadow is shown; otherwise the bare ripple is put back as
        // the background.
        if (shadowViewDelegate.isVisible()) {
            insetDrawable = new InsetDrawable(rippleDrawable,out.left,out.top,out.right,out.bottom);
            shadowViewDelegate.setBackgroundDrawable(insetDrawable);
        } else {
            shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
        }
    }

    @Override
    public boolean shouldAddPadding() {
        return false;
    }

    @Override
    public void updateElevation(float elevation, float hoveredFocusedElevation, float expandedElevation) {
        // On API 21 no state animator is built, and onStateChanged sets these values directly
        // instead.
        if (Build.VERSION.SDK_INT == 21) {
            // If we're running on API 21 we need to manually refresh our Z value.
            view.refreshDrawableState();
        } else {
            // A StateListAnimator uses the first state set that matches, so the pressed set comes
            // before the hover and focus sets, the enabled set follows them, and the empty set
            // sits last to catch everything else.
            StateListAnimator stateListAnimator = new StateListAnimator();

            // Animate elevation changes for the pressed state
            stateListAnimator.addState( ButtonHelper.PRESSED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, expandedElevation));
            // Animate elevation changes for focused & hovered
            stateListAnimator.addState(ButtonHelper.HOVERED_FOCUSED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, hoveredFocusedElevation));
            stateListAnimator.addState(ButtonHelper.FOCUSED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, hoveredFocusedElevation));
            stateListAnimator.addState(ButtonHelper.HOVERED_ENABLED_STATE_SET,
                    createElevationAnimator(elevation, hoveredFocusedElevation));

            // Animating to the resting state case using the default animation specified in this class.
            AnimatorSet set = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();
            animators.add(
                    ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));

            // On API 22 to 24 an extra 100 ms step first animates translationZ to the value it had
            // when this method ran, before the drop to 0, so the return to rest takes 200 ms
            // instead of 100.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z,
                        view.getTranslationZ())
                        .setDuration(100));
            }

            animators.add(
                    ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(100));
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(ButtonHelper.ELEVATION_INTERPOLATOR);
            stateListAnimator.addState(
                    ButtonHelper.ENABLED_STATE_SET, set);
            // No elevation for any other state
            stateListAnimator.addState( ButtonHelper.EMPTY_STATE_SET,
                    createElevationAnimator(0.0f, 0.0f));

            view.setStateListAnimator(stateListAnimator);
        }

        // Padding depends on elevation, so it is recomputed whenever the shadow is visible.
        if (shadowViewDelegate.isVisible()) {
            updatePadding();
        }
    }

    @NonNull
    public final Animator createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, translationZ).setDuration(100));

        set.setInterpolator(ButtonHelper.ELEVATION_INTERPOLATOR);
        return set;
    }

    @Override
    public void onPreDraw() {
        // No-op on Lollipop
    }

    @Override
    public void getPadding(Rect rect) {
        if (shadowViewDelegate.isVisible()) {
            final float shadowWidth = shadowViewDelegate.getShadowWidth();
            // Padding covers the tallest shadow, which is the current elevation plus
            // pressedTranslationZ: an elevation of 6 and a pressed value of 6 give a shadow size
            // of 12.
            final float maxShadowSize = getElevation() + pressedTranslationZ;
            // Rounding up with ceil keeps the shadow inside the padding: for example, 3.2 becomes
            // 4.
            final int hPadding = (int) Math.ceil(ShadowDrawableWrapper.calculateHorizontalPadding(maxShadowSize, shadowWidth, false));
            final int vPadding = (int) Math.ceil(ShadowDrawableWrapper.calculateVerticalPadding(maxShadowSize, shadowWidth, false));
            rect.set(hPadding, vPadding, hPadding, vPadding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onStateChanged(int[] stateSet) {
        // Only API 21 sets these values here; later API levels rely on the StateListAnimator built
        // in updateElevation.
        if (Build.VERSION.SDK_INT == 21) {
            if (view.isEnabled()) {
                view.setElevation(restingElevation);
                // Pressed takes priority over focused or hovered when more than one applies.
                if (view.isPressed()) {
                    view.setTranslationZ(pressedTranslationZ);
                } else if (view.isFocused() || view.isHovered()) {
                    view.setTranslationZ(hoveredFocusedTranslationZ);
                } else {
                    view.setTranslationZ(0.0f);
                }
            } else {
                view.setElevation(0.0f);
                view.setTranslationZ(0.0f);
            }
        }
    }

    /** An extension of GradientDrawable that adds stateful features to it. */
    public static class ShadowGradientDrawable extends GradientDrawable {
        /**
         * Reporting the drawable as stateful lets state changes reach it, for example for its tint
         * list.
         */
        @Override
        public boolean isStateful() {
            return true;
        }
    }
}
