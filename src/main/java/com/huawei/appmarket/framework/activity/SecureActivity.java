package com.huawei.appmarket.framework.activity;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;

import unnamed.ClickCallbacks;
import unnamed.Logger2;

/**
 * An activity that does not trust the intent it is started with: when its extras can not be
 * read (a malformed or foreign parcel), the extras are dropped instead of the page crashing.
 *
 * @param <T> the protocol type of the page
 */
public class SecureActivity<T extends ClickCallbacks> extends ContractActivity<T> {

    private static final String TAG = "SecureActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        checkIntent();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntent();
    }

    /**
     * Reads the extras once; if that fails, the activity goes on with an intent without extras.
     */
    private void checkIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                extras.size();
            }
        } catch (RuntimeException e) {
            Logger2.error(TAG, getClass().getSimpleName() + " got unreadable extras, dropped");
            Intent clean = new Intent(intent.getAction());
            clean.setComponent(intent.getComponent());
            clean.setData(intent.getData());
            setIntent(clean);
        }
    }
}
