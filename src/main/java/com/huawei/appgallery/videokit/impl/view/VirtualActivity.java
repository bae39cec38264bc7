/*
 * Runs a transparent, full-screen activity whose behaviour comes from a LifeCycle object
 * registered before launch. A caller stores the LifeCycle under a key with
 * VirtualCompanion.register and puts that key in the launch intent under the extra named by
 * lifecycleKey. onCreate takes the object out of the static map, attaches this activity to it, and
 * from then on each activity callback forwards to the matching LifeCycle hook. The map is static
 * and shared by every instance, and an entry that no activity claims stays in it.
 */
package com.huawei.appgallery.videokit.impl.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import unnamed.ConstructorMarker;
import unnamed.NullChecks;
import unnamed.ResourceColors;
import unnamed.VideoLogger;

public class VirtualActivity extends FragmentActivity {
    public static final VirtualCompanion Companion = new VirtualCompanion(null);
    public static String tag;
    public static String lifecycleKey;
    /**
     * Registrations waiting for their activity. A second register call with the same key replaces
     * the first entry.
     */
    public static HashMap<String, LifeCycle> pendingLifeCycles;
    public LifeCycle lifeCycle;
    public String key;

    /**
     * Base class whose hooks do nothing, so subclasses override only the ones they need. attach
     * sets activity before onCreate2 runs.
     */
    public static class LifeCycle {
        public VirtualActivity activity;

        public void attach(VirtualActivity virtualActivity) {
            NullChecks.checkParameterNotNull(virtualActivity, "currentActivity");
            this.activity = virtualActivity;
        }

        public VirtualActivity getActivity() {
            return this.activity;
        }

        public void onCreate2(Bundle bundle) {
        }

        public void onResume2() {
        }

        public void onPause2() {
        }

        public void onStart2() {
        }

        public void onStop2() {
        }

        public void onDestroy2() {
        }

        public void onActivityResult2(int i, int i2, Intent intent) {
        }
    }

    public static final class VirtualCompanion {
        public VirtualCompanion() {
        }

        /**
         * Must be called before the activity starts, or onCreate finds no entry and the activity
         * runs with every hook skipped.
         */
        public final void register(String str, LifeCycle lifeCycle) {
            NullChecks.checkParameterNotNull(str, "key");
            NullChecks.checkParameterNotNull(lifeCycle, "lifeCycle");
            VirtualActivity.getPendingLifeCycles().put(str, lifeCycle);
        }

        public final String getLifecycleKey() {
            return VirtualActivity.getLifecycleKey();
        }

        public VirtualCompanion(ConstructorMarker marker) {
            this();
        }
    }

    public static final HashMap getPendingLifeCycles() {
        return pendingLifeCycles;
    }

    public static final String getLifecycleKey() {
        return lifecycleKey;
    }

    static {
        tag = "VirtualActivity";
        lifecycleKey = "lifecycle.key";
        pendingLifeCycles = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // These are platform constants: feature 1 is FEATURE_NO_TITLE, 1024 is FLAG_FULLSCREEN,
        // and 1280 combines SYSTEM_UI_FLAG_LAYOUT_STABLE and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
        // Together with the transparent background, they give a window without a title that is
        // drawn behind the system bars.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        Window window = getWindow();
        NullChecks.checkExpressionNotNull(window, "window");
        View decorView = window.getDecorView();
        NullChecks.checkExpressionNotNull(decorView, "window.decorView");
        decorView.setSystemUiVisibility(1280);
        getWindow().setBackgroundDrawableResource(ResourceColors.videokit_transparent);
        // If reading the extras throws, the error is logged and lifeCycle stays null, so every
        // forwarding callback below does nothing.
        try {
            this.key = getIntent().getStringExtra(lifecycleKey);
            String str = this.key;
            if (str != null) {
                // The registered lifecycle is handed over once and then forgotten.
                this.lifeCycle = pendingLifeCycles.get(str);
                pendingLifeCycles.remove(str);
            }
            LifeCycle lifeCycle = this.lifeCycle;
            if (lifeCycle != null) {
                lifeCycle.attach(this);
            }
        } catch (Exception e) {
            VideoLogger.INSTANCE.error(tag, "invalid intent params!");
        }
        // onCreate2 runs before super.onCreate, after the window flags are set.
        LifeCycle lifeCycle2 = this.lifeCycle;
        if (lifeCycle2 != null) {
            lifeCycle2.onCreate2(bundle);
        }
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy call the hook before super. Start, resume and result call it
        // after super, so the hook always runs while the activity is still in its earlier state.
        LifeCycle lifeCycle = this.lifeCycle;
        if (lifeCycle != null) {
            lifeCycle.onPause2();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LifeCycle lifeCycle = this.lifeCycle;
        if (lifeCycle != null) {
            lifeCycle.onResume2();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LifeCycle lifeCycle = this.lifeCycle;
        if (lifeCycle != null) {
            lifeCycle.onStart2();
        }
    }

    @Override
    public void onStop() {
        LifeCycle lifeCycle = this.lifeCycle;
        if (lifeCycle != null) {
            lifeCycle.onStop2();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LifeCycle lifeCycle = this.lifeCycle;
        if (lifeCycle != null) {
            lifeCycle.onDestroy2();
        }
        // Dropping the reference keeps any later callback from reaching the LifeCycle. The
        // LifeCycle itself still holds its activity field.
        this.lifeCycle = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        LifeCycle lifeCycle = this.lifeCycle;
        if (lifeCycle != null) {
            lifeCycle.onActivityResult2(i, i2, intent);
        }
    }
}
