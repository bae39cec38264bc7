/*
 * Shows a set of images in a swipeable pager, lets the user pick some of them, and returns the
 * picks as the activity result. The image list comes from the browse protocol or, when that list
 * is empty and a group name is given, from a background group query whose result is posted back to
 * the main thread before the views are built. One-image mode selects and finishes on a single tap;
 * otherwise a check box toggles the current image. Back or the arrow always finishes with
 * RESULT_OK and the current selection.
 */
package com.huawei.appgallery.common.media.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.adapter.ImageBrowserAdapter;
import com.huawei.appgallery.common.media.api.IImageBrowseProtocol;
import com.huawei.appgallery.common.media.api.IImageBrowseResult;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.thumbnails.LocalImageLoader;
import com.huawei.appgallery.common.media.thumbnails.ThumbnailManager;
import com.huawei.appgallery.common.media.utils.MediaBeanUtil;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BlockTask;
import unnamed.DisplayUtil;
import unnamed.ExtraBinding;
import unnamed.ImmerseHelper;
import unnamed.IntentExtrasReader;
import unnamed.ResultBuilder;
import unnamed.StatusBarHelper;
import unnamed.StringUtils3;
import unnamed.TaskDispatcher;
import unnamed.ThreadMode;
import unnamed.ToastUtil;

/**
 * 图片浏览activity
 */
@ExtraBinding(
        alias = "ImageBrowse",
        protocol = IImageBrowseProtocol.class,
        result = IImageBrowseResult.class
)
public class ImageBrowserActivity extends AbstractBaseActivity {
    public static final int LIGHT_TEXT = 1;
    public static final String TAG = "ImageBrowserActivity";
    /**
     * Bytes per megabyte (1 << 20 = 1048576), used to turn the byte limit into whole megabytes for
     * the toast.
     */
    public static final int M_B = 1 << 20;

    /**
     * 1-based position of the page shown now, whereas clickImgIndex is 0-based; page 0 gives
     * imgIndex 1.
     */
    public int imgIndex = 1;
    /**
     * Keyed by image id; each value holds the picked bean and its 1-based selection order.
     */
    public HashMap<Integer, SelectedMediaInfo> selectedMap = new HashMap<>();
    public List<OriginalMediaBean> allImageInfoList = new ArrayList<>();
    public TextView titleTextView;
    public ImageView confirmImg;
    public LinearLayout rightLayout;
    public CheckBox imgCheckBox;
    public int clickImgIndex = 0;
    /**
     * Long.MAX_VALUE means no size limit; initData replaces it only with a positive value from the
     * protocol.
     */
    public long selectFileMaxSize = Long.MAX_VALUE;
    public int maxSelectSize;
    public View statusBar;

    public IntentExtrasReader delegate = IntentExtrasReader.of(this);
    /**
     * Created with the activity on the main thread, so runnables posted to it run where views may
     * be touched.
     */
    public Handler handler = new Handler();

    public String groupName;
    public String[] mimeTypes;
    public String[] checkFileExtendNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_imagebrowser);
        initImmerse();
        initData();
    }

    /**
     * 初始化沉浸式
     */
    private void initImmerse() {
        statusBar = findViewById(R.id.status_bar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // On Lollipop and later the placeholder view is sized to the status-bar height and shown;
        // older versions hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            StatusBarHelper.initStatusBar(window);
            ImmerseHelper.setImmersive(this, android.R.id.content, null, false);
            if (StatusBarHelper.isTextColorSupported()) {
                StatusBarHelper.setTextColor(window, ImageBrowserActivity.LIGHT_TEXT);
            } else {
                window.setStatusBarColor(Color.BLACK);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(this));
            statusBar.setLayoutParams(layoutParams);
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        IImageBrowseProtocol protocol = (IImageBrowseProtocol) delegate.getExtra();
        groupName = protocol.getBrowseGroupName();
        List<OriginalMediaBean> selectedImage = protocol.getSelectedImages();
        // A null or empty selection leaves the initial empty map in place.
        if (selectedImage != null && selectedImage.size() > 0) {
            selectedMap = MediaBeanUtil.createSelectedMap(selectedImage);
        }
        clickImgIndex = protocol.getBrowseStartPostion();
        // A negative start position is clamped to the first image.
        if (clickImgIndex < 0) {
            clickImgIndex = 0;
        }
        maxSelectSize = protocol.getMaxSelectSize();

        long maxSelectFileSize = protocol.getMaxSelectFileSize();
        // Zero or a negative value keeps the unlimited default.
        if (maxSelectFileSize > 0) {
            this.selectFileMaxSize = maxSelectFileSize;
        }
        this.mimeTypes = protocol.getMimeTyes();
        this.checkFileExtendNames = protocol.getCheckFileExtendNames();

        allImageInfoList = protocol.getBrowseImages();
        // Since && binds tighter than ||, this reads as (the protocol brought images) or (no group
        // name), so views are built at once in both cases. Only a non-empty group name with no
        // images starts the background query.
        if (allImageInfoList != null && allImageInfoList.size() != 0
                || StringUtils3.isEmpty(groupName)) {
            initView();
        } else {
            // Runs the group query off the main thread. The task holds only a weak reference, so
            // its result is dropped if the activity has already been collected.
            TaskDispatcher.INSTANCE.dispatch(ThreadMode.CONCURRENT,
                    new QueryGroupDispatchBlock
                            (this, groupName, mimeTypes, checkFileExtendNames));
        }
    }

    /**
     * Background task that loads the image beans of one group, filtered by the given extensions
     * and MIME types, and hands them to the activity.
     */
    public static class QueryGroupDispatchBlock implements BlockTask {
        public WeakReference<ImageBrowserActivity> activityWeakReference;
        public String groupName;
        public String[] mimeTypes;
        public String[] checkFileExtendNames;

        public QueryGroupDispatchBlock(ImageBrowserActivity imageBrowserActivity,
            String groupName, String[] mimeTypes, String[] checkFileExtendNames) {
            this.activityWeakReference = new WeakReference<>(imageBrowserActivity);
            this.groupName = groupName;
            this.checkFileExtendNames = checkFileExtendNames;
            this.mimeTypes = mimeTypes;
        }

        @Override
        public void run() {
            Context context = ApplicationWrapper.getInstance().getContext();
            ArrayList<OriginalMediaBean> groupMediaBeans = ThumbnailManager.getInstance().
                    getGroupMediaBeans(context, groupName,
                            "image",
                            checkFileExtendNames, mimeTypes);
            ImageBrowserActivity activity = activityWeakReference.get();
            if (activity != null) {
                // Assigned on the worker thread; startShowView then moves the view work to the
                // main thread through the handler.
                activity.allImageInfoList = groupMediaBeans;
                activity.startShowView();
            }
        }
    }

    private void startShowView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty or null query result closes the activity instead of showing an empty
                // pager.
                if (allImageInfoList == null || allImageInfoList.size() == 0) {
                    MediaLog.LOG.warn(TAG, "no all images ,error");
                    ImageBrowserActivity.this.finish();
                    return;
                }
                initView();
            }
        });
    }

    /**
     * 初始化view布局
     */
    private void initView() {
        // The title and back arrow are set up first, so they work even when the list is empty and
        // the method returns early.
        setTitleView();
        // Converts the 0-based start position to the 1-based page counter; for example, start 3
        // gives imgIndex 4.
        imgIndex = clickImgIndex + 1;

        if (allImageInfoList == null || allImageInfoList.size() == 0) {
            return;
        }
        rightLayout = findViewById(R.id.hiappbase_right_title_layout);
        imgCheckBox = findViewById(R.id.img_checkbox);
        confirmImg = findViewById(R.id.select_img);
        initViewPage();
        // A limit of one switches to single-pick mode: the tick icon replaces the check box, and a
        // tap confirms at once.
        if (maxSelectSize == 1) {
            imgCheckBox.setVisibility(View.GONE);
            confirmImg.setVisibility(View.VISIBLE);
            findViewById(R.id.select_img_text).setVisibility(View.VISIBLE);
            initConfirmImgClick();
        } else {
            confirmImg.setVisibility(View.GONE);
            imgCheckBox.setVisibility(View.VISIBLE);
            initCheckBoxStatus();
            initCheckBoxOnTouch();
            initCheckBoxOnClick();
            initCheckBoxOnCheckChange();
        }
    }

    /**
     * 设置头部布局
     */
    private void setTitleView() {
        View itemView = findViewById(R.id.img_browser_title);
        View leftLayout = findViewById(R.id.hiappbase_arrow_layout);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conformSelectedImage();
            }
        });
        titleTextView = itemView.findViewById(R.id.title_text);
        setTitle();
    }

    private void setTitle() {
        // The multi-select title shows the picked count over the maximum, for example 2 of 9, and
        // the maximum also chooses the plural form.
        if (maxSelectSize > 1) {
            int currentNum = 0;
            if (selectedMap != null && selectedMap.size() > 0) {
                currentNum = selectedMap.size();
            }
            titleTextView.setText(getResources().getQuantityString(
                    R.plurals.media_selected_count_title,
                    maxSelectSize, currentNum, maxSelectSize));
        } else {
            titleTextView.setText(getResources().getText(R.string.media_image_select_title));
        }

    }

    /**
     * 初始化viewpager
     */
    private void initViewPage() {
        ViewPager vp = findViewById(R.id.imagepaper);
        ImageBrowserAdapter adapter = new ImageBrowserAdapter(allImageInfoList);
        vp.setAdapter(adapter);
        vp.setCurrentItem(clickImgIndex);
        // Keeps two pages on each side of the current one alive.
        vp.setOffscreenPageLimit(2);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the check box in step with the new page. It is checked when the page's
                // image is selected. When the image is not selected and the limit is already
                // reached, the box and the right layout are disabled.
                if (position < allImageInfoList.size()) {
                    imgIndex = position + 1;
                    int imageId = getImageId(imgIndex);
                    if (selectedMap.containsKey(imageId)) {
                        imgCheckBox.setChecked(true);
                        imgCheckBox.setEnabled(true);
                        rightLayout.setEnabled(true);
                    } else {
                        imgCheckBox.setChecked(false);
                        if (selectedMap.size() >= maxSelectSize) {
                            imgCheckBox.setEnabled(false);
                            rightLayout.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * CheckBox 初始选中状态
     */
    private void initCheckBoxStatus() {
        // Applies the same rule as onPageSelected to the starting page before any swipe happens.
        if (clickImgIndex < allImageInfoList.size() && selectedMap != null) {
            OriginalMediaBean data = allImageInfoList.get(clickImgIndex);
            int imageId = data.get_id_();
            boolean isSelected = selectedMap.containsKey(imageId);
            imgCheckBox.setChecked(isSelected);
            if (!isSelected && selectedMap.size() >= maxSelectSize) {
                imgCheckBox.setEnabled(false);
                rightLayout.setEnabled(false);
            }
        }
    }

    private void initCheckBoxOnTouch() {
        rightLayout.setOnTouchListener(new RightLayoutOnTouchListener());
        // Both the layout and the box get the guard, since either one can start a selection.
        imgCheckBox.setOnTouchListener(new RightLayoutOnTouchListener());
    }

    /**
     * Blocks selecting an image larger than the allowed file size.
     */
    public class RightLayoutOnTouchListener implements
            View.OnTouchListener {
        private RightLayoutOnTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch, so no click or check follows. An image that is
            // already selected is let through so it can still be unchecked. An unselected image
            // over selectFileMaxSize shows the size toast instead.
            int imageCounts = allImageInfoList.size();
            if (imgIndex <= imageCounts) {
                int imageId = getImageId(imgIndex);
                if (selectedMap.containsKey(imageId)) {
                    return false;
                } else if (imgIndex >= 1) {
                    // 选择目录中文件太大，提示不可选
                    OriginalMediaBean originalMediaBean = allImageInfoList
                            .get(imgIndex - 1);
                    if (originalMediaBean != null) {
                        long size = originalMediaBean.get_size_();
                        if (size > selectFileMaxSize) {
                            showMaxFileToast(v.getContext());
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * 放入map
     * @param value imageId
     * @param position 图片索引，从1开始
     */
    private void putValueToMap(int value, int position) {
        // Ignores ids already present and positions outside 1..list size. A new entry gets the
        // next order number; for example, with two picked, the new one gets index 3.
        if (!selectedMap.containsKey(value) && position >= 1 && position <= allImageInfoList.size()) {
            int size = selectedMap.size();
            SelectedMediaInfo mediaInfo = new SelectedMediaInfo();
            mediaInfo.index = size + 1;
            mediaInfo.originalMediaBean = allImageInfoList.get(position - 1);
            selectedMap.put(value, mediaInfo);
        }
    }

    /**
     * 获取image id
     * @param position 图片索引，从1开始
     */
    private int getImageId(int position) {
        if (position - 1 >= 0 && position - 1 < allImageInfoList.size()) {
            return allImageInfoList.get(position - 1).get_id_();
        } else {
            // Out-of-range positions map to id 0.
            return 0;
        }
    }

    /**
     * 初始化图片选中状态监听事件
     */
    private void initCheckBoxOnCheckChange() {
        imgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int imageId = getImageId(imgIndex);
                // Unchecking removes the entry and closes the gap in selection order: with orders
                // 1, 2, 3 and order 2 removed, the entry with 3 becomes 2. When the removed entry
                // was last in order, the loop is skipped because none follow it.
                if (!isChecked) {
                    SelectedMediaInfo info = selectedMap.remove(imageId);
                    if (null == info) {
                        // Unchecking an image that was never in the map changes nothing, and the
                        // title is not refreshed.
                        return;
                    }
                    int curIndex = info.index;
                    if (curIndex <= selectedMap.size()) {
                        for (Integer key : selectedMap.keySet()) {
                            SelectedMediaInfo temp = selectedMap.get(key);
                            int oldIndex = temp.index;
                            if (oldIndex > curIndex) {
                                temp.index = oldIndex - 1;
                            }
                        }
                    }
                } else {
                    putValueToMap(imageId, imgIndex);
                }
                // Refreshes the picked-count title after each change.
                setTitle();
                imgCheckBox.setChecked(isChecked);
            }
        });
    }

    /**
     * 初始化图片选中事件
     */
    private void initCheckBoxOnClick() {
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the right layout toggles the box, which then runs the change
                // listener.
                imgCheckBox.setChecked(!imgCheckBox.isChecked());
            }
        });
    }

    /**
     * 选大图点击事件
     */
    private void initConfirmImgClick() {
        // The listener is bound only when the tick icon is visible, which initView sets just
        // before calling this.
        if (confirmImg.getVisibility() == View.VISIBLE) {
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single-pick mode the current image is added and the activity finishes at
                    // once, unless the image is over the size limit.
                    if (imgIndex <= allImageInfoList.size() && imgIndex >= 1) {
                        OriginalMediaBean originalMediaBean = allImageInfoList
                                .get(imgIndex - 1);
                        if (originalMediaBean != null) {
                            long size = originalMediaBean.get_size_();
                            if (size > selectFileMaxSize) {
                                // 文件太大，无法选择
                                showMaxFileToast(v.getContext());
                                return;
                            }
                        }
                        int imageId = getImageId(imgIndex);
                        putValueToMap(imageId, imgIndex);
                        conformSelectedImage();
                    }
                }
            });
        }
    }

    private void showMaxFileToast(Context context) {
        // Whole megabytes, rounded down: a limit of 5242880 bytes gives 5, which is used both for
        // the plural form and for the number shown.
        int fileSizeM = (int) (selectFileMaxSize / M_B);
        Resources resources = context.getResources();
        String toast = resources.getQuantityString(R.plurals.media_img_select_file_big_toast, fileSizeM, fileSizeM);
        ToastUtil.show(toast, Toast.LENGTH_SHORT);
    }

    /**
     * 确定选择
     */
    private void conformSelectedImage() {
        // Builds the result from every entry in selectedMap and finishes with RESULT_OK, whether
        // reached by confirm, arrow or back.
        ResultBuilder builder = ResultBuilder.create(this);
        ((IImageBrowseResult) builder.getResult()).setSelectedMedias(MediaBeanUtil.getOriginalMediaBeanList(selectedMap));
        setResult(Activity.RESULT_OK, builder.buildIntent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current selection instead of cancelling, and the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            conformSelectedImage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared thumbnail manager and image cache are torn down only when no group name was
        // given.
        if (StringUtils3.isEmpty(groupName)) {
            ThumbnailManager.getInstance().destory();
            LocalImageLoader.getInstance().destroyCache();
        }
    }
}
