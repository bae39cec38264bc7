/*
 * Lets the user pick images or videos from the device's media library and returns the picks as
 * this activity's result. onCreate either requests permissions and waits for
 * StoragePermissionObserver, or goes straight to initProtocolData. initProtocolData reads the
 * caller's protocol, fixes the selection limits and queues a QueryDispatchBlock on a concurrent
 * thread to load media through ThumbnailManager. That task posts back through the handler so the
 * views are built on the main thread, where a thumbnail grid and an album list share selectedMap
 * with the thumbnail adapter. Previewing opens an image browser whose result returns via
 * MediaActivityCallback into refreshSelectedMap, and confirming copies the adapter's selection
 * into the result intent and finishes.
 */
package com.huawei.appgallery.common.media.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.huawei.android.app.ActionBarEx;
import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.adapter.BaseThumbnailAdapter;
import com.huawei.appgallery.common.media.adapter.GroupAdapter;
import com.huawei.appgallery.common.media.adapter.ThumbnailAdapterMap;
import com.huawei.appgallery.common.media.api.IImageBrowseProtocol;
import com.huawei.appgallery.common.media.api.IImageBrowseResult;
import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.listener.ILoadImageListener;
import com.huawei.appgallery.common.media.thumbnails.LocalImageLoader;
import com.huawei.appgallery.common.media.thumbnails.ThumbnailManager;
import com.huawei.appgallery.common.media.utils.MediaBeanUtil;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityResultCallback;
import unnamed.ActivityResultDispatcher;
import unnamed.BasePermissionObserver;
import unnamed.BlockTask;
import unnamed.ButtonActionListener;
import unnamed.ComponentRouter;
import unnamed.ContextUtils;
import unnamed.DeviceUtil;
import unnamed.DisplayUtil;
import unnamed.ExtraBinding;
import unnamed.IntentExtrasReader;
import unnamed.ListUtils;
import unnamed.PermissionObserverManager;
import unnamed.PermissionUtils;
import unnamed.ResultBuilder;
import unnamed.StatusBarHelper;
import unnamed.TaskDispatcher;
import unnamed.ThreadMode;
import unnamed.UiModule;

/**
 * The protocol and result types named here must match the casts in initProtocolData and
 * conformSelectedMedia, or those casts fail at run time.
 */
@ExtraBinding(alias = "MediaSelectImpl", protocol = IMediaSelectProtocol.class, result = IMediaSelectResult.class)
public class MediaSelectActivity extends AbstractBaseActivity implements ILoadImageListener {
    public static final String TAG = "MediaSelectActivity";

    /**
     * The register call in onCreate and every unregister call in the observer must use this same
     * key.
     */
    private static final String PERMISSION_KEY = "MediaSelectActivity";

    // GroupAdapter
    public GroupAdapter groupAdapter;

    // 相册ListView
    public ListView groupListView;

    /**
     * Assigned from the singleton only in initView, so it stays null until the media query has
     * finished and the views are built.
     */
    public ThumbnailManager thumbnailManager;

    // 缩略图适配器
    public BaseThumbnailAdapter thumbnailAdapter;

    public LocalImageLoader localImageLoader;

    // 已选择的媒体
    public HashMap<Integer, SelectedMediaInfo> selectedMap = new HashMap<Integer, SelectedMediaInfo>();

    public GridView thumbnailGridView;

    // 默认显示
    public LinearLayout defaultLayout;

    public RelativeLayout dataLayout;

    /**
     * Replaced from the protocol in initProtocolData; onPreviewImg acts only on "image" or
     * "video".
     */
    public String mediaType = "image";

    /**
     * A value of 1 switches the screen to single-select mode: the album list opens at once, no
     * confirm icon is added, and a preview that returns one item confirms immediately.
     */
    public int maxSelectSize = 9;

    /**
     * Copied from the protocol and passed unchanged to the adapter and the image browser.
     */
    public long maxSelectFileSize = -1L;

    /**
     * When true, initProtocolData forces the limit to 1, and the flag is also handed to the
     * adapter.
     */
    public boolean selectForHeadImg = false;

    public ActionBar actionBar;

    public View titleView;

    public TextView mediaTextView;

    /**
     * Filters that come from the protocol and are passed both to the media query and to the image
     * browser.
     */
    public String[] mimeTypes;

    public String[] checkFileExtendNames;

    /**
     * Reads this activity's launch extras; initProtocolData casts the result to the select
     * protocol.
     */
    public IntentExtrasReader delegate = IntentExtrasReader.of(this);

    /**
     * Created during construction on the main thread, so runnables posted from
     * QueryDispatchBlock's worker thread run on the UI thread.
     */
    public Handler handler = new Handler();

    /**
     * The window background is set before any content view exists, because the layout is only
     * inflated later in initView. When a request is needed, the observer is registered before
     * requestPermissions so that the result finds it. Otherwise the protocol is read at once. The
     * same code 16 is passed to all three permission calls and returned by the observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.emui_white);

        String[] permissions = PermissionUtils.getPermissions(16);
        // 需要申请存储权限时先注册回调再申请
        boolean needRequest = PermissionUtils.checkPermissions(permissions, this,
                false, 16);
        if (needRequest) {
            PermissionObserverManager.getInstance().register(PERMISSION_KEY,
                    new StoragePermissionObserver(this));
            ActivityCompat.requestPermissions(this, permissions, 16);
        } else {
            initProtocolData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thumbnailManager != null) {
            thumbnailManager.destory();
        }
        if (localImageLoader != null) {
            localImageLoader.destroyCache();
        }
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs either from onCreate or from the permission observer after a grant. selectedMap is
     * replaced only when the protocol supplies a non-empty list; otherwise the empty default map
     * stays. Example: selectForHeadImg true with a limit of 5 gives 1; false with 0 or -3 gives 9;
     * false with 4 keeps 4. The query is dispatched last, so initView later sees the final limits.
     */
    private void initProtocolData() {
        IMediaSelectProtocol mediaSelectProtocol = (IMediaSelectProtocol) delegate.getExtra();
        mediaType = mediaSelectProtocol.getMediaType();
        mimeTypes = mediaSelectProtocol.getMimeTyes();
        maxSelectSize = mediaSelectProtocol.getMaxSelectSize();
        maxSelectFileSize = mediaSelectProtocol.getMaxSelectFileSize();
        List<OriginalMediaBean> selectedImages = mediaSelectProtocol.getSelectedImages();
        if (selectedImages != null && selectedImages.size() > 0) {
            selectedMap = MediaBeanUtil.createSelectedMap(selectedImages);
        }
        selectForHeadImg = mediaSelectProtocol.getSelectForHeadImg();
        checkFileExtendNames = mediaSelectProtocol.getCheckFileExtendNames();
        // 头像选择最大1张
        if (selectForHeadImg) {
            maxSelectSize = 1;
        } else if (maxSelectSize <= 0) {
            maxSelectSize = 9;
        }
        // The media query runs off the main thread. The task receives the filters as arguments
        // rather than reading them back from the activity.
        TaskDispatcher.dispatcher.dispatch(ThreadMode.CONCURRENT,
                new QueryDispatchBlock(this, mediaType, checkFileExtendNames, mimeTypes));
    }

    /**
     * Background task that loads the media index into the ThumbnailManager singleton using the
     * application context, then asks the activity to show its views. It holds the activity only
     * through a WeakReference, so an activity that has been collected while the query runs is
     * skipped rather than kept alive.
     */
    public static class QueryDispatchBlock implements BlockTask {
        public String mediaType;

        public String[] checkFileExtendNames;

        public String[] mimeTypes;

        public WeakReference<MediaSelectActivity> activityWeakReference;

        public QueryDispatchBlock(MediaSelectActivity activity, String mediaType,
                                   String[] checkFileExtendNames, String[] mimeTypes) {
            this.activityWeakReference = new WeakReference<>(activity);
            this.mediaType = mediaType;
            this.checkFileExtendNames = checkFileExtendNames;
            this.mimeTypes = mimeTypes;
        }

        @Override
        public void run() {
            ThumbnailManager.getInstance().init(ApplicationWrapper.getInstance().getContext(),
                    mediaType, checkFileExtendNames, mimeTypes);
            // If the activity is gone, no view is built, but the loaded data stays in the
            // singleton.
            MediaSelectActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.startShowView();
            }
        }
    }

    /**
     * Called from the worker thread; posting through the handler moves initView onto the main
     * thread, where setContentView and findViewById must run.
     */
    private void startShowView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        });
    }

    /**
     * Every findViewById below, and setTitleView, depend on running after setContentView.
     * setTitleView runs while groupListView is still null, so a single-select title first falls to
     * the plain select title. displayImagePage runs before setPreDisplayLayout so the second title
     * refresh sees whether the album list was opened.
     */
    private void initView() {
        setContentView(R.layout.media_activity_select_image);
        setTitleView();
        thumbnailManager = ThumbnailManager.getInstance();
        localImageLoader = LocalImageLoader.getInstance();
        defaultLayout = (LinearLayout) findViewById(R.id.default_layout);
        setDefaultLayoutMarginTop();
        dataLayout = (RelativeLayout) findViewById(R.id.data_layout);

        // 相册列表
        groupListView = (ListView) findViewById(R.id.group_listview);
        // The album list pauses image loading for both touch scrolling and flinging and resumes
        // only when idle; the grid below pauses only on a fling, so it keeps loading during a slow
        // drag.
        groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 加载可见区域的图片
                        localImageLoader.setPauseWork(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    default:
                        // 暂停加载图片
                        localImageLoader.setPauseWork(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //详细缩略图grid显示
        thumbnailGridView = (GridView) findViewById(R.id.child_grid);
        // 展示列数
        int cloumnCount;
        // Pads read a separate integer resource; the same lookup is repeated in
        // onConfigurationChanged so a new configuration gets its own count.
        if (DeviceUtil.isPad()) {
            cloumnCount = getResources().getInteger(R.integer.media_select_pad_gridview_itemnum);
        } else {
            cloumnCount = getResources().getInteger(R.integer.media_select_gridview_itemnum);
        }
        thumbnailGridView.setNumColumns(cloumnCount);
        thumbnailGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    localImageLoader.setPauseWork(true);
                } else {
                    localImageLoader.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        displayImagePage();
        setPreDisplayLayout(selectedMap.size());
    }

    /**
     * Places the empty-state layout at 30% of screen height, less the status bar and the tab
     * column. Example: height 2000, status bar 80, tab 150 gives 2000*3/10 = 600, then 600-80-150
     * = 370. Multiplying before dividing keeps integer precision. The null check exists because
     * onConfigurationChanged can call this before initView has found the layout.
     */
    private void setDefaultLayoutMarginTop() {
        int height = DisplayUtil.getScreenHeight(this);
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        int tabView = getResources().getDimensionPixelSize(R.dimen.tab_column_height);
        int topMargin = height * 3 / 10;
        topMargin -= statusBarHeight;
        topMargin -= tabView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topMargin, 0, 0);
        if (defaultLayout == null) {
            return;
        }
        defaultLayout.setLayoutParams(params);
    }

    /**
     * On SDK 21 and above the cancel and tick icons go on the system action bar; below that, they
     * go on the custom title view's own views. In both branches the tick (confirm) only exists
     * when more than one item may be picked, so single-select confirms through onHeadImgSelected
     * or refreshSelectedMap instead.
     */
    private void setTitleView() {
        titleView = findViewById(R.id.selected_title);
        actionBar = getActionBar();
        StatusBarHelper.setStatusBarColors(this, R.color.appgallery_color_appbar_bg, R.color.emui_white);
        int leftIconID = R.drawable.ic_tab_cancel_blue_normal;
        int rightIconID = R.drawable.ic_setting_tick;
        if (ContextUtils.getSdkVersion() >= 21) {
            Drawable leftIcon = getResources().getDrawable(leftIconID);
            ActionBarEx.setStartIcon(actionBar, true, leftIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaSelectActivity.this.finish();
                }
            });

            if (maxSelectSize > 1) {
                Drawable rigthIcon = getResources().getDrawable(rightIconID);
                ActionBarEx.setEndIcon(actionBar, true, rigthIcon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaSelectActivity.this.conformSelectedMedia();
                    }
                });
            }
        } else {
            // mediaTextView is only assigned on this older-SDK branch and stays null otherwise,
            // which refreshTitle tolerates.
            mediaTextView = (TextView) titleView.findViewById(R.id.title_textview);
            ImageView leftIcon = (ImageView) titleView.findViewById(R.id.up);
            leftIcon.setImageResource(leftIconID);
            View leftIconLayout = findViewById(R.id.hiappbase_arrow_layout);
            leftIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaSelectActivity.this.finish();
                }
            });
            if (maxSelectSize > 1) {
                ImageView rightIcon = (ImageView) titleView.findViewById(R.id.icon2);
                rightIcon.setBackgroundResource(rightIconID);
                View rightIconLayout = findViewById(R.id.hiappbase_right_title_layout);
                rightIconLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MediaSelectActivity.this.conformSelectedMedia();
                    }
                });
            }
        }

        refreshTitle(selectedMap.size());
    }

    private void refreshTitle(int selectedCount) {
        refreshTitle(selectedCount, actionBar, titleView, mediaTextView);
    }

    /**
     * On SDK 21 and above, hides the custom title and shows the action bar, returning early when
     * there is no bar. Below that, it hides the bar and shows the custom title, but returns before
     * touching the title's visibility if the text view is null.
     */
    private void refreshTitle(int selectedCount, ActionBar bar, View title, TextView mediaText) {
        String titleText = getTitle(mediaType, selectedCount);
        if (ContextUtils.getSdkVersion() >= 21) {
            if (title != null) {
                title.setVisibility(View.GONE);
            }
            if (bar == null) {
                return;
            }

            bar.show();
            bar.setTitle(titleText);
        } else {
            if (bar != null) {
                bar.hide();
            }
            if (mediaText == null) {
                return;
            }
            if (title != null) {
                title.setVisibility(View.VISIBLE);
            }
            mediaText.setText(titleText);
        }
    }

    /**
     * With media present, the data layout replaces the empty state and the adapter is configured.
     * setSelectedMap gives the adapter this activity's map, so preselected items from the protocol
     * appear checked. In single-select mode the album list is built and shown straight away; an
     * empty list shows only the empty-state layout.
     */
    private void displayImagePage() {
        List<OriginalMediaBean> originalMediaBeanList = ThumbnailManager.getInstance().getOriginalMediaBeanList();
        if (!ListUtils.isEmpty(originalMediaBeanList)) {
            defaultLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);

            // 初始化DataSet
            thumbnailAdapter = ThumbnailAdapterMap.getThumbnailAdapter(getApplicationContext(), mediaType);
            // 选择最大个数
            thumbnailAdapter.setSelectMaxSize(maxSelectSize);
            // 插入首个相册项
            thumbnailAdapter.insertFirstAblumItem();
            // 文件选择最大值
            thumbnailAdapter.setSelectFileMaxSize(maxSelectFileSize);
            thumbnailAdapter.setILoadImageListener(this);
            thumbnailAdapter.setSelectedMap(selectedMap);
            thumbnailAdapter.setSelectForHeadImg(selectForHeadImg);

            thumbnailGridView.setAdapter(thumbnailAdapter);

            // 单选时直接弹出相册选择界面
            if (maxSelectSize == 1) {
                initGroupListView();
                groupListView.setVisibility(View.VISIBLE);
            }
        } else {
            defaultLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    // 预览图片
    @Override
    public void onPreviewImg(int position) {
        // The adapter's current picks are copied in first so the browser receives the latest
        // selection.
        selectedMap.clear();
        selectedMap.putAll(thumbnailAdapter.getSelectedMediaMap());
        if ("image".equals(mediaType)) {
            UiModule module = ComponentRouter.getInstance().lookup("Media").getModule("ImageBrowse");
            IImageBrowseProtocol imageBrowseProtocol = (IImageBrowseProtocol) module.createTarget();

            imageBrowseProtocol.setMediaType("image");
            imageBrowseProtocol.setMimeTyes(mimeTypes);
            imageBrowseProtocol.setMaxSelectSize(maxSelectSize);
            imageBrowseProtocol.setMaxSelectFileSize(maxSelectFileSize);
            imageBrowseProtocol.setCheckFileExtendNames(checkFileExtendNames);
            // 列表中的位置（需要去掉首项占的位置）
            if (thumbnailAdapter.isAllGroup() && maxSelectSize > 1) {
                imageBrowseProtocol.setBrowseStartPostion(position - 1);
            } else {
                imageBrowseProtocol.setBrowseStartPostion(position);
            }
            //选择分组
            imageBrowseProtocol.setBrowseGroupName(thumbnailAdapter.getCurrGroupName());
            //已选媒体文件
            if (selectedMap.size() > 0) {
                imageBrowseProtocol.setSelectedImages(MediaBeanUtil.getOriginalMediaBeanList(selectedMap));
            }
            try {
                // The callback receives the browser's result and feeds it to refreshSelectedMap;
                // launch failures are only logged, leaving this screen as it was.
                ActivityResultDispatcher.getInstance().startForResult(this, module, new MediaActivityCallback());
            } catch (Exception e) {
                MediaLog.LOG.w(TAG, "startActivity error");
            }
        } else if ("video".equals(mediaType)) {
            // Only the first entry in the map's iteration order is played; a HashMap does not
            // iterate in insertion order, and nothing happens when no video is selected.
            Collection<SelectedMediaInfo> values = selectedMap.values();
            if (values.size() > 0) {
                SelectedMediaInfo[] selectedArray = values.toArray(new SelectedMediaInfo[values.size()]);
                Intent playIntent = new Intent(this, VideoPlayActivity.class);
                OriginalMediaBean mediaMetaData = selectedArray[0].originalMediaBean;
                playIntent.putExtra("VIDEO_PATH", mediaMetaData.get_data_());
                // Width greater than height counts as landscape, so a square video is reported as
                // not horizontal.
                boolean isHorizontal = mediaMetaData.getWidth_() > mediaMetaData.getHeight_();
                playIntent.putExtra("VIDEO_ORIENTATION", isHorizontal);
                try {
                    startActivity(playIntent);
                } catch (Exception e) {
                    MediaLog.LOG.w(TAG, "startActivity error");
                }
            }
        }
    }

    /**
     * Single-select shows the group title while the album list is visible and the select title
     * otherwise. Multi-select with picks uses the plural title, whose form is chosen by
     * maxSelectSize and which is formatted with selectedSize then maxSelectSize; for example, 3 of
     * 9 passes (3, 9). With no picks it uses the multi-select title.
     */
    private String getTitle(String mediaType, int selectedSize) {
        String titleText = "";
        if (maxSelectSize == 1) {
            if (groupListView != null && groupListView.getVisibility() == View.VISIBLE
                    && maxSelectSize == 1) {
                titleText = getString(R. string.media_group_title) ;
            } else {
                titleText = getString( R.string.media_image_select_title);
            }
        } else {
            if (selectedSize > 0) {
                titleText = getResources().getQuantityString( R.plurals.media_selected_count_title,
                maxSelectSize, selectedSize, maxSelectSize);
            } else {
                titleText = getString(R.string.media_image_select_multi_title);
            }
        }
        return titleText;
    }

    @Override
    public void onSelectedImage(int selectedSize) {
        setPreDisplayLayout(selectedSize);
    }

    /**
     * Only refreshes the title; the adapter already tracks the selection itself.
     */
    private void setPreDisplayLayout(int selectedSize) {
        refreshTitle(selectedSize);
    }

    /**
     * Reached when a group is chosen in the album list, and from onKeyDown with "all_medias". The
     * grid switches to that group and the album list is toggled, which hides it when it was
     * showing. Because the visibility changes before refreshTitle, the single-select title then
     * reads the list as hidden.
     */
    @Override
    public void onLoadImage(String groupName) {
        thumbnailAdapter.refreshDateSet(groupName);
        controlGroupListDisplay();
        if (maxSelectSize == 1) {
            refreshTitle(0);
        }
    }

    /**
     * Any state other than INVISIBLE, including GONE, counts as shown: it becomes INVISIBLE and
     * slides from 0 to one full own height downward. INVISIBLE becomes VISIBLE and slides back up
     * from 1 to 0. Visibility is set before the animation starts, so title logic called right
     * afterwards sees the new state.
     */
    private void controlGroupListDisplay() {
        if (groupListView == null) {
            MediaLog.LOG.e(TAG, "groupListView null");
            return;
        }
        float yFromDelta = 0f;
        float yToDelta = 0f;
        int visibility = groupListView.getVisibility();
        if (visibility != View.INVISIBLE) {
            visibility = View.INVISIBLE;
            yFromDelta = 0f;
            yToDelta = 1f;
        } else {
            visibility = View.VISIBLE;
            yFromDelta = 1f;
            yToDelta = 0f;
        }
        groupListView.setVisibility(visibility);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, yFromDelta, Animation.RELATIVE_TO_SELF, yToDelta);
        anim.setRepeatCount(0);
        anim.setDuration(ANIMATION_TIME);

        groupListView.startAnimation(anim);
    }

    /**
     * Back with the album list visible: single-select falls to default handling, while
     * multi-select reloads all media, which also hides the list. With the list hidden, back
     * reopens it unless multi-select is showing the all-media group. Example: single-select
     * browsing a group reopens the list and resets the title; multi-select on all media leaves
     * through the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (groupListView != null && groupListView.getVisibility() == View.VISIBLE) {
                // 单选
                if (maxSelectSize == 1) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    onLoadImage("all_medias");
                    return true;
                }
            }
            if (thumbnailAdapter != null && !(thumbnailAdapter.isAllGroup() && maxSelectSize != 1)) {
                controlGroupListDisplay();
                if (maxSelectSize == 1) {
                    refreshTitle(0);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears and refills rather than reassigning, so it keeps the same HashMap instance that was
     * handed to the adapter.
     */
    private void initSelectedMap(HashMap<Integer, SelectedMediaInfo> tempSelectedMap) {
        selectedMap.clear();
        selectedMap.putAll(tempSelectedMap);
    }

    @Override
    public void onHeadImgSelected() {
        conformSelectedMedia();
    }

    @Override
    public void onAblumClick() {
        initGroupListView();
        controlGroupListDisplay();
    }

    /**
     * The parameter shadows the field, so this.selectedMap is the activity's map. A null input is
     * ignored. In single-select, exactly one returned item confirms and finishes at once, skipping
     * the title refresh; otherwise the grid is redrawn and the title updated. Without an adapter
     * only the title changes.
     */
    private void refreshSelectedMap(HashMap<Integer, SelectedMediaInfo> selectedMap) {
        if (selectedMap != null) {
            initSelectedMap(selectedMap);
            if (thumbnailAdapter != null) {
                thumbnailAdapter.setSelectedMap(this.selectedMap);
                // 预览大图单选直接返回主界面
                if (this.selectedMap.size() == 1 && maxSelectSize == 1) {
                    conformSelectedMedia();
                    return;
                } else {
                    thumbnailAdapter.notifyDataSetChanged();
                }
            }
            setPreDisplayLayout(this.selectedMap.size());
        }
    }

    /**
     * With an adapter, its current selection becomes the final result and is returned with
     * RESULT_OK. Without one, because the views were never built, the activity finishes without
     * setting a result, so the caller sees Android's default cancelled result.
     */
    private void conformSelectedMedia() {
        if (thumbnailAdapter != null) {
            selectedMap.clear();
            selectedMap.putAll(thumbnailAdapter.getSelectedMediaMap());
            ResultBuilder resultBuilder = ResultBuilder.of(this);
            IMediaSelectResult selectResult = (IMediaSelectResult) resultBuilder.getResult();
            selectResult.setSelectedMedias(MediaBeanUtil.getOriginalMediaBeanList(selectedMap));
            setResult(Activity.RESULT_OK, resultBuilder.getIntent());
        }
        finish();
    }

    // 初始化相册列表
    private void initGroupListView() {
        if (groupAdapter == null) {
            // 初始化相册信息
            thumbnailManager.initGroupData();
            // 初始化大图列表映射
            thumbnailAdapter.initOriginalImgBeanMap();
            // 初始化GroupAdapter
            groupAdapter = new GroupAdapter(this, mediaType);
            groupAdapter.setILoadImageListener(this);
            // 添加适配器
            groupListView.setAdapter(groupAdapter);
        }
    }

    /**
     * Recomputes the column count and the empty-state margin for the new configuration. The grid
     * null check covers a change that arrives before initView has run.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int cloumnCount;
        if (DeviceUtil.isPad()) {
            cloumnCount = getResources().getInteger(R.integer.media_select_pad_gridview_itemnum);
        } else {
            cloumnCount = getResources().getInteger(R.integer.media_select_gridview_itemnum);
        }
        if (thumbnailGridView != null) {
            thumbnailGridView.setNumColumns(cloumnCount);
        }
        setDefaultLayoutMarginTop();
    }

    /**
     * Handles the image browser's result: only RESULT_OK with a non-null result rebuilds a map and
     * passes it to refreshSelectedMap. The cast of getActivity relies on the browser having been
     * started from this activity, as onPreviewImg does. Being static with a private constructor,
     * it reaches the activity only through getActivity.
     */
    public static class MediaActivityCallback extends ActivityResultCallback<IImageBrowseResult> {
        private MediaActivityCallback() {
        }

        @Override
        public void onResult(int resultCode, IImageBrowseResult result) {
            if (resultCode == Activity.RESULT_OK && result != null) {
                HashMap<Integer, SelectedMediaInfo> selectedMap =
                        MediaBeanUtil.createSelectedMap(result.getSelectedMedias());
                MediaSelectActivity selectActivity = (MediaSelectActivity)getActivity();
                selectActivity.refreshSelectedMap(selectedMap);
            }
        }
    }

    /**
     * Non-static, so it can call initProtocolData and finish on the enclosing activity. Each of
     * its result, unregister and guide-dialog paths removes the registration under PERMISSION_KEY.
     */
    public class StoragePermissionObserver extends BasePermissionObserver {

        private StoragePermissionObserver(Activity activity) {
            super(activity);
        }

        @Override
        public int getPermissionRequestCode() {
            // Must equal the code 16 used for the request in onCreate.
            return 16;
        }

        /**
         * The observer unregisters itself first, so it handles only one result. A single denied
         * permission finishes the activity. An empty grantResults array leaves isGranted false.
         */
        @Override
        public void onRequestPermissionsResult(@Nullable Activity activity, int requestCode,
                                               @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionObserverManager.getInstance().unregister(PERMISSION_KEY);
            boolean isGranted = grantResults.length > 0;
            for (int res : grantResults) {
                if (res == PackageManager.PERMISSION_DENIED) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                initProtocolData();
            } else {
                MediaSelectActivity.this.finish();
            }
        }

        @Override
        public void unregisterObserver() {
            PermissionObserverManager.getInstance().unregister(PERMISSION_KEY);
        }

        @Override
        public void showGuideDialog(Activity activity, @NonNull String[] permissions, @Nullable ButtonActionListener buttonActionListener) {
            // Unregisters before showing the guide, and passes its own listener in place of the
            // given one: cancel and confirm both finish the activity, while neutral does nothing.
            PermissionObserverManager.getInstance().unregister(PERMISSION_KEY);
            super.showGuideDialog(activity, permissions, new ButtonActionListener() {
                @Override
                public void performCancel() {
                    MediaSelectActivity.this.finish();
                }

                @Override
                public void performConfirm() {
                    MediaSelectActivity.this.finish();
                }

                @Override
                public void performNeutral() {
                }
            });
        }
    }

    /**
     * Duration in milliseconds of the album list slide in controlGroupListDisplay.
     */
    public static final int ANIMATION_TIME = 300;

}
