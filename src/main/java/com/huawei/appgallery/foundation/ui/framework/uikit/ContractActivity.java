/*
 * Base activity that hands protocol access, result intents and saved state to a ContractDelegate
 * created with the activity itself. getProtocol casts the delegate's protocol to T and returns
 * null if fetching it throws a RuntimeException. The state callbacks pass the bundle to the
 * delegate, and onDestroy releases the delegate after the superclass has finished.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.Allocator;
import unnamed.ClickCallbacks;
import unnamed.ContractDelegate;
import unnamed.LogUtils;
import unnamed.ProtocolIntents;

public abstract class ContractActivity<T extends ClickCallbacks> extends FragmentActivity {

    public ContractDelegate delegate = ContractDelegate.create(this);

    public final Allocator getAllocator() {
        return delegate.getAllocator();
    }

    public Intent createResult(final ClickCallbacks.ItemLongClickListener request) {
        return ProtocolIntents.createIntent(request);
    }

    public T getProtocol() {
        T request;
        try {
            // The cast to a type variable is unchecked, so a protocol of the wrong type fails with
            // a ClassCastException where the caller uses T, not inside this try.
            request = (T) delegate.getProtocol();
        } catch (RuntimeException e) {
            LogUtils.logger.e("ContractActivity", "getProtocol appends RuntimeException!");
            return null;
        }
        return request;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        delegate.restoreState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Setting the activity's class loader lets the bundle resolve the app's own classes that
        // the delegate writes into it.
        outState.setClassLoader(getClassLoader());
        delegate.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.destroy();
    }
}
