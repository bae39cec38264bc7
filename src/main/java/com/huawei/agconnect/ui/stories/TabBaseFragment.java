/*
 * Provides a base for tab fragments. It combines a status check that turns the page's
 * preconditions into a numeric code, an abstract refresh hook keyed by such a code, and two
 * listener classes that hold their targets weakly. TabHandler passes each message's what field to
 * refreshLayout, so codes like those from checkNetworkAndAccount can drive a refresh on the UI
 * thread.
 */
package com.huawei.agconnect.ui.stories;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.appmarket.service.infoflow.view.widget.PullDownListView;

import java.lang.ref.WeakReference;

import unnamed.NetworkUtil;

/**
 * tab页基础类
 *
 */
public abstract class TabBaseFragment extends Fragment implements PullUpListView.LoadingListener {
    // 返回码：100 网络不可用，104 未登录，102 未实名认证，0 正常
    public int checkNetworkAndAccount() {
        // The checks run in order and the first failure wins, so the account is not queried while
        // offline. For example, a device that is both offline and logged out gets the network
        // code, not the login code.
        if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
            return 100;
        }
        if (!AccountUtils.isLoginSuccess()) {
            return 104;
        }
        if (!AccountUtils.isRealNameAuth()) {
            return 102;
        }
        return 0;
    }

    /**
     * 根据对应的编码刷新页面
     * @param resCode 编码
     */
    public abstract void refreshLayout(int resCode);

    /**
     * These page-switch callbacks from the pull-up list listener are empty, so subclasses need not
     * implement them.
     */
    @Override
    public void onSwitchNext() {}

    @Override
    public void onSwitchPrevious() {}

    public static class TabHandler extends Handler {
        /**
         * The fragment is held weakly so queued messages do not keep a destroyed fragment
         * reachable. Once it has been collected, later messages are dropped without a refresh.
         */
        public WeakReference<TabBaseFragment> fragmentWeakReference;

        public TabHandler(TabBaseFragment tabBaseFragment) {
            fragmentWeakReference = new WeakReference<>(tabBaseFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            TabBaseFragment tabBaseFragment = fragmentWeakReference.get();
            if (tabBaseFragment != null) {
                tabBaseFragment.refreshLayout(msg.what);
            }
        }
    }

    public static class HideAnimationImpl implements Animation.AnimationListener {
        public WeakReference<PullDownListView> listViewRef;

        public HideAnimationImpl(PullDownListView pullDownListView) {
            listViewRef = new WeakReference<>(pullDownListView);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When the hide animation ends, this clears the pull-down list's refreshing flag. The
            // list is reached through a weak reference, and nothing happens if it is already gone.
            if (listViewRef != null) {
                PullDownListView pullDownListView = listViewRef.get();
                if (pullDownListView != null) {
                    pullDownListView.setmPullRefreshing(false);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }


}
