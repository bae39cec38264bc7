/*
 * Server reply to the APK info request, nested three levels deep. The reply holds a list of
 * modules, each tagged with its feature value and bundle target. Each module holds split APK
 * entries with a size, a SHA-256 digest, a type and a URL, and each entry may be divided into
 * slices that have their own index, count and hash.
 */
package com.huawei.appgallery.foundation.store.bean.spilt;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class GetApksInfoResponse extends BaseResponseBean {


    public static class Slice extends JsonBean {
        public String sliceIndex_;
        public int sliceNum_;
        public String hash_;
    }

    public static class SplitApkInfo extends JsonBean {
        public long fileSize_;
        public String sha256_;
        public int fileType_;
        public String url_;
        /**
         * None of the lists in this file is initialized, so any of them is null when the reply
         * omits it.
         */
        public List<Slice> slices_;
    }

    public static class ModuleInfo extends JsonBean {
        public List<SplitApkInfo> apks_;
        public int featureTitleStringId_;
        public String featureValue_;
        public String bundleTarget_;

    }

    public List<ModuleInfo> targetInfo_;
    public String resultDesc_;
}
