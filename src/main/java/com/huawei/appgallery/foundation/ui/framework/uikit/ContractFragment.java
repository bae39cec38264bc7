/*
 * Builds a protocol object of type T from the fragment's arguments. newProtocolInstance looks up
 * the protocol class for the fragment's runtime class and creates it through its no-argument
 * constructor; parseArguments then fills that object from the argument bundle. Returns null when
 * the fragment has no arguments.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.ArgumentsParser;
import unnamed.ClickCallbacks;
import unnamed.LogUtils;
import unnamed.ProtocolClassResolver;

public class ContractFragment<T extends ClickCallbacks> extends Fragment {

    public T parseArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        T request = newProtocolInstance();
        ArgumentsParser parser = new ArgumentsParser();
        parser.fill(bundle, request);
        return request;
    }

    public final T newProtocolInstance() {
        Class protocolCls = ProtocolClassResolver.getProtocolClass(getClass());
        T param = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor; when creation fails
            // the error is logged and null is returned.
            param = (T) protocolCls.newInstance();
        } catch (java.lang.InstantiationException e) {
            LogUtils.logger.e("ContractFragment", "makeParam error: " + e.toString());
        } catch (IllegalAccessException e) {
            LogUtils.logger.e("ContractFragment", "makeParam error: " + e.toString());
        }
        return param;
    }
}
