/*
 * Shows a loading page while the fragment's task requests run. The layout id comes from the
 * protocol's request when it is non-zero, otherwise a default loading layout is used. onCreateView
 * inflates it, gives the root and two optional child views the sub background colour, and hands
 * the view to a LoadingHelper. The helper's retry click calls executeRequests again through
 * refreshFragment, so a failed load can be restarted from the page.
 */
package com.huawei.appgallery.foundation.ui.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.foundation.ui.framework.cardframe.fragment.TaskFragment;
import com.huawei.appgallery.foundation.ui.framework.fragment.protocol.LoadingFragmentProtocol;

import unnamed.ColorRes2;
import unnamed.DisplayUtils;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.LoadingCallback;
import unnamed.LoadingHelper;

public class LoadingFragment<T extends LoadingFragmentProtocol> extends TaskFragment<T> implements LoadingCallback {
    public LoadingHelper loadingHelper;

    public static void refreshFragment(LoadingFragment<?> fragment) {
        fragment.executeRequests();
    }

    public LoadingFragment() {
        this.loadingHelper = new LoadingHelper();
    }

    /**
     * Returns 0 when there are no parsed arguments or no request; getLoadingLayoutId takes 0 to
     * mean the default layout.
     */
    public int getRequestLayoutId() {
        LoadingFragmentProtocol protocol = (LoadingFragmentProtocol) parseArguments();
        if (protocol != null) {
            LoadingFragmentProtocol.Request request = protocol.getRequest();
            if (request != null) {
                return request.getLayoutResId();
            }
        }
        return 0;
    }

    public int getLoadingLayoutId() {
        int layoutId = getRequestLayoutId();
        if (layoutId != 0) {
            return layoutId;
        }
        return LayoutRes.loading_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLoadingLayoutId(), container, false);
        DisplayUtils.applyExtraPadding(layout);
        layout.setBackgroundColor(getResources().getColor(ColorRes2.appgallery_color_sub_background));
        View tips = layout.findViewById(IdRes2.tips);
        if (tips != null) {
            tips.setBackgroundColor(getResources().getColor(ColorRes2.appgallery_color_sub_background));
        }
        View layoutBar = layout.findViewById(IdRes2.loadingBar_layout);
        if (layoutBar != null) {
            layoutBar.setBackgroundColor(getResources().getColor(ColorRes2.appgallery_color_sub_background));
        }
        Bundle bundle = getArguments();
        // Without arguments, the helper's app-detail flag is left as it was.
        if (bundle != null) {
            this.loadingHelper.setFromAppDetail(bundle.getBoolean("isfromappdetail"));
        }
        this.loadingHelper.bindView(layout);
        this.loadingHelper.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingFragment.refreshFragment(LoadingFragment.this);
            }
        });
        return layout;
    }
}
