/*
 * Shows a swipeable full-screen gallery of images passed in through the intent protocol, with a
 * page counter and a save button that hides itself after three seconds. onCreate reads the
 * protocol in checkData, then builds views in initView, then wires the pager, adapter and
 * TimeHandler in showView. timeHandler is created only in showView, so every later path that uses
 * it depends on showView having run. Saving runs SaveImageTask on a single-thread executor, and
 * savelist holds URLs in flight so one image is not queued twice until onPostExecute reports back.
 */
package com.huawei.appgallery.common.media.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.api.IImagePreviewProtocol;
import com.huawei.appgallery.common.media.api.ImageBean;
import com.huawei.appgallery.common.media.utils.SaveImageTask;
import com.huawei.appgallery.common.media.widget.zoomview.PictrueFragment;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appgallery.foundation.ui.framework.widget.BounceViewPager;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CollectionUtils;
import unnamed.ExtraBinding;
import unnamed.CutoutUtils;
import unnamed.IntentExtrasReader;
import unnamed.LayoutDirectionUtils;
import unnamed.PermissionCheckCallback;
import unnamed.PermissionUtils;
import unnamed.StatusBarColor;
import unnamed.StringUtils3;
import unnamed.ToastUtil;

/**
 * Acts as its own click listener for the save button, its own permission callback, and the
 * receiver of each save task's result.
 */
@ExtraBinding(alias = "ImagePreview", protocol = IImagePreviewProtocol.class)
public class ImagePreviewActivity extends AbstractBaseActivity implements View.OnClickListener, PermissionCheckCallback,
        SaveImageTask.SaveImageCallback {
    /**
     * Log tag shared by the activity and its static TimeHandler.
     */
    public static final String TAG = "ForumImageActivity";

    /**
     * Message code for the delayed hide of the save button; callers remove pending ones before
     * sending, so at most one is queued.
     */
    public static final int TIME_LIMITS = 1;

    /**
     * Milliseconds the save button stays visible after it is shown.
     */
    public static final int SAVE_SHOW_TIME = 3000;

    /**
     * Milliseconds to wait before resetting the zoom of the page just left.
     */
    public static final int TIME_DEALY = 100;

    public String savePath;

    /**
     * Stays -1 until checkData copies the protocol offset. After showView it indexes the possibly
     * reversed imageBeans, matching the pager position.
     */
    public int curOffset = -1;

    public LinearLayout imageSave;

    public View mSaveimgLayout;

    public SaveImageTask downloadTask;

    public ExecutorService executor;

    /**
     * Image URLs whose save has started but not yet reported back through onPostExecute.
     */
    public ArrayList<String> savelist = new ArrayList();

    public IImagePreviewProtocol protocol;

    public IntentExtrasReader delegate = IntentExtrasReader.of(this);

    /**
     * Total page count shown in the index text, fixed once checkData succeeds.
     */
    public int pageCount = 0;

    public ImagePagerAdapter mPagerAdapter;

    public BounceViewPager mImagePager;

    public TimeHandler timeHandler;

    public TextView pageIndexTv;

    public ArrayList<ImageBean> imageBeans = new ArrayList();

    public HwViewPager.OnPageChangeListener mOnPageChangeListener = new HwViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // curOffset still holds the old position here because it is updated below, so this
            // fetches the fragment of the page being left.
            Fragment ff = (Fragment) mPagerAdapter.instantiateItem(mImagePager, curOffset);
            if ((ff instanceof PictrueFragment)) {
                // 重置离开页面的缩放状态
                final PictrueFragment fragment = (PictrueFragment) ff;
                timeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.reset();
                    }
                }, TIME_DEALY);
            }
            // Any page change shows the save button again and restarts the three-second hide
            // timer.
            curOffset = position;
            if (mSaveimgLayout.getVisibility() == View.GONE) {
                mSaveimgLayout.setVisibility(View.VISIBLE);
            }
            timeHandler.removeMessages(TIME_LIMITS);
            Message showMessage = timeHandler.obtainMessage(TIME_LIMITS);
            timeHandler.sendMessageDelayed(showMessage, SAVE_SHOW_TIME);
            setIndexText();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private boolean checkData() {
        // Without a protocol or with no images, onCreate finishes the activity before any view is
        // built.
        protocol = (IImagePreviewProtocol) delegate.getExtra();
        if (protocol == null) {
            MediaLog.LOG.e(TAG, "ForumImageProtocol.protocol is null");
            return false;
        }
        curOffset = protocol.getOffset();
        savePath = protocol.getSavePath();
        imageBeans = protocol.getImageBeans();
        if (CollectionUtils.isEmpty(imageBeans)) {
            MediaLog.LOG.e(TAG, "activity imageBeans is empty");
            return false;
        }
        pageCount = imageBeans.size();
        return true;
    }

    private void downloadPicture() {
        // showView has already clamped and possibly mirrored curOffset, so it indexes the same
        // list order the pager shows.
        String imgUrl = imageBeans.get(curOffset).getImgUrl();
        if (savelist.contains(imgUrl)) {
            MediaLog.LOG.e(TAG, "Download ThreadPool has same image url");
            return;
        }
        if (StringUtils3.isEmpty(savePath)) {
            MediaLog.LOG.e(TAG, "savePath empty");
            return;
        }
        // The URL is recorded before the task starts, and onPostExecute removes it whether the
        // save succeeded or failed.
        savelist.add(imgUrl);
        downloadTask = new SaveImageTask(getApplicationContext(), imgUrl, savePath);
        downloadTask.setOnPostExecuteListener(this);
        initThreadPool();
        // With a single-thread executor, saves of different images run one after another.
        downloadTask.executeOnExecutor(executor, new Void[0]);
    }

    private void initThreadPool() {
        // The executor is created lazily and again if onDestroy has shut it down.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    private void initView() {
        // Window features must be requested before setContentView, which comes further down this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏和导航栏颜色
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
            getWindow().setNavigationBarColor(getResources().getColor(android.R.color.black));
            if (StatusBarColor.supportsDarkIcons()) {
                StatusBarColor.setNavBarLight(getWindow(), 1);
                StatusBarColor.setStatusBarLight(getWindow(), 1);
            }
        }
        setContentView(R.layout.media_activity_image_preview);
        CutoutUtils.applyNotchModeToView(this, findViewById(R.id.main_layout), null, true);
        mSaveimgLayout = findViewById(R.id.appcommon_forum_save_layout);
        imageSave = (LinearLayout) findViewById(R.id.image_save_linearlayout);

        pageIndexTv = (TextView) findViewById(R.id.page_index_tv);
    }

    private void showView() {
        // Out-of-range offsets fall back to the first image; for example an offset of 5 with 3
        // images becomes 0.
        if (curOffset < 0 || curOffset >= imageBeans.size()) {
            curOffset = 0;
        }

        // 如果是RTL镜像，图片列表需要反转
        if (LayoutDirectionUtils.isRtl(this)) {
            try {
                Collections.reverse(imageBeans);
            } catch (UnsupportedOperationException e) {
                MediaLog.LOG.e(TAG, "reverse list error");
            }
            // Mirrors the index so the same image stays selected; with 4 images, offset 1 becomes
            // 4 - 1 - 1 = 2.
            curOffset = imageBeans.size() - 1 - curOffset;
        }
        mSaveimgLayout.setVisibility(View.VISIBLE);
        mImagePager = (BounceViewPager) findViewById(R.id.image_view_pager);
        mPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        mImagePager.setPageCount(imageBeans.size());
        mImagePager.setAdapter(mPagerAdapter);
        // The page listener is attached only after this, so the initial selection does not go
        // through onPageSelected.
        mImagePager.setCurrentItem(curOffset);
        imageSave.setOnClickListener(this);
        mImagePager.setOnPageChangeListener(mOnPageChangeListener);
        setIndexText();
        // 3s后，隐藏下载按钮
        timeHandler = new TimeHandler(this);
        Message message = timeHandler.obtainMessage(TIME_LIMITS);
        timeHandler.sendMessageDelayed(message, SAVE_SHOW_TIME);
    }

    private void setIndexText() {
        // The counter is one-based: index 0 of 4 images passes 1 and 4 to the format string.
        pageIndexTv.setText(getString(R.string.media_image_activity_index, curOffset + 1, this.pageCount));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkData()) {
            initView();
            showView();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing also empties the list the adapter reads, so getCount returns 0 afterwards.
        if (imageBeans != null) {
            imageBeans.clear();
        }
        try {
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception e) {
            MediaLog.LOG.w(TAG, "shutdown executor error", e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands system permission results to PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionCheckedResult(int reqCode, int result) {
        // The request code is ignored; any grant saves the currently shown image.
        if (result == PackageManager.PERMISSION_GRANTED) {
            downloadPicture();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_save_linearlayout) {
            // Hides the button at once and cancels the pending hide, so the timer cannot act on it
            // later.
            mSaveimgLayout.setVisibility(View.GONE);
            timeHandler.removeMessages(TIME_LIMITS);
            // A save starts right away only when this check returns false; otherwise the save
            // waits for a granted result through onPermissionCheckedResult.
            if (!PermissionUtils.checkPermission(this, 16)) {
                downloadPicture();
            } else {
                MediaLog.LOG.i(TAG, "Storage Permission checked");
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep a destroyed
     * activity alive.
     */
    public static class TimeHandler extends Handler {

        public final WeakReference<ImagePreviewActivity> mActivity;

        private TimeHandler(ImagePreviewActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ImagePreviewActivity activity = (ImagePreviewActivity) mActivity.get();
            if (activity == null) {
                MediaLog.LOG.e(TAG, "activity is null ");
                return;
            }
            // Only the hide message is handled, and only while the button is visible.
            if (msg.what == TIME_LIMITS && activity.mSaveimgLayout.getVisibility() == View.VISIBLE) {
                activity.mSaveimgLayout.setVisibility(View.GONE);
            }
        }
    }

    public class ImagePagerAdapter extends FragmentPagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private ImageBean getImageBean(int position) {
            ImageBean imageBean = new ImageBean();
            // A position past the end yields an empty ImageBean instead of throwing.
            if (position < getCount()) {
                imageBean = (ImageBean) imageBeans.get(position);
            }
            return imageBean;
        }

        @Override
        public int getCount() {
            return null == imageBeans ? 0 : imageBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PictrueFragment.newInstance(getImageBean(position));
        }
    }

    @Override
    public void onPostExecute(SaveImageTask downloadTask, String url, boolean success) {
        // Removing the URL lets the same image be saved again later.
        savelist.remove(url);
        String msg;
        if (success) {
            msg = getString(R.string.media_toast_image_download_success);
        } else {
            msg = getString(R.string.media_toast_image_download_fail);
        }
        ToastUtil.showToast(msg, 0);
    }

    public void handleImgClick() {
        // A tap shows the save button with a fresh 3-second timer, or hides it at once.
        if (mSaveimgLayout.getVisibility() == View.GONE) {
            mSaveimgLayout.setVisibility(View.VISIBLE);
            timeHandler.removeMessages(TIME_LIMITS);
            Message message = this.timeHandler.obtainMessage(TIME_LIMITS);
            timeHandler.sendMessageDelayed(message, SAVE_SHOW_TIME);
            return;
        }
        // The pending hide message is left queued; when it fires, handleMessage skips the layout
        // because it is already hidden.
        mSaveimgLayout.setVisibility(View.GONE);
    }
}
