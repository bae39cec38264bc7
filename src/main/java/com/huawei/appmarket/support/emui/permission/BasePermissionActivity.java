package com.huawei.appmarket.support.emui.permission;

import android.os.Bundle;

import com.huawei.appmarket.framework.activity.SecureActivity;

import unnamed.ClickCallbacks;
import unnamed.ComponentLookup;
import unnamed.IconAvailability;
import unnamed.Interrupter;
import unnamed.InterrupterFactory;

/**
 * Base class for all permission activites.
 *
 *
 * @param <T> Callbacks interface type.
 */
public abstract class BasePermissionActivity<T extends ClickCallbacks>
    extends SecureActivity<T> {

    /**
     * Whether the root check interruption runs after the views are set up.
     */
    public boolean interruptEnabled = true;

    /**
     * The method for initializing activities.
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bail out before any view work when the lookup reports availability: the activity
        // finishes, and parseBundle, initView and onProceed are all skipped.
        super.onCreate(savedInstanceState);

        IconAvailability iconAvaList =
                ComponentLookup.lookup(IconAvailability.class);
        if (iconAvaList.isAvailable(this)) {
            finish();
            return;
        }

        // The bundle is parsed before initView so that views can use the restored state. Both
        // hooks run before any interruption check.
        parseBundle(savedInstanceState);
        initView();

        // When interruptEnabled is false, proceed() is never called from here, so onProceed only
        // runs if a subclass calls it itself.
        if (interruptEnabled) {
            // Execute the interruption check
            final Interrupter rootCheckInerrupt = InterrupterFactory
                    .create("rootcheck.interrupter", this);
            // A null interrupter, or one that needs no interruption, continues straight away.
            // Otherwise the outcome is left to the listener callback.
            if (rootCheckInerrupt != null
                    && rootCheckInerrupt.needInterruption()) {
                rootCheckInerrupt.setListener(
                        new Interrupter.InterruptionListener() {
                            @Override
                            public void onResult(boolean success) {
                                // A successful check continues the flow, and a failed one closes
                                // the activity.
                                if (success) {
                                    proceed();
                                } else {
                                    finish();
                                }
                            }
                        });
                // The listener is set before the interruption starts so that an immediate result
                // is not missed.
                rootCheckInerrupt.doInterruption();
            } else {
                proceed();
            }
        }
    }

    public void proceed() {
        onProceed();
    }

    /**
     * The method for handling the saved instance state.
     * @param savedInstanceState Bundle
     */
    public void parseBundle(Bundle savedInstanceState) {

    }

    /**
     * The method for initializing views.
     */
    public void initView() {

    }

    public abstract void onProceed();
}
