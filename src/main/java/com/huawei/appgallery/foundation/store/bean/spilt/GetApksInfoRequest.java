/*
 * Store request, method client.getApksInfo, that asks for the APK files of a package at a given
 * version code for a device specification. The request can be narrowed by a list of bundle
 * entries, each pairing a feature value with a bundle target.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BaseStoreRequest;

public class GetApksInfoRequest extends BaseStoreRequest {

    public static final String TAG = "GetApksInfoRequest";
    public static final String APIMETHOD = "client.getApksInfo";

    public static class Builder {
        /**
         * Sets keep the feature and bundle-target values free of duplicates.
         */
        private Set<String> features = new HashSet<>();
        private Set<String> bundleTargets = new HashSet<>();

        public Builder(@NonNull Context ctx) {
        }
    }

    public static class BundleInfo extends JsonBean {
        public String featureValue_;
        public String bundleTarget_;
    }

    public String pkgName_;
    public DeviceSpec deviceSpecParams_;
    public int versionCode_;
    /**
     * Starts as an empty list, so entries can be added without a null check.
     */
    public List<BundleInfo> bundleInfos_ = new ArrayList<>();
    public boolean mInvalidRequest = false;

    public GetApksInfoRequest() {
        super.setMethod(APIMETHOD);
    }
}
