/*
 * Base grid adapter for the media picker; getView returns null, so subclasses must supply rows. It
 * starts from ThumbnailManager's full media list. refreshDateSet swaps in one group's list, taken
 * from the map that initOriginalImgBeanMap loads. It also keeps the selected items and the
 * selection limits that the setters adjust.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.listener.ILoadImageListener;
import com.huawei.appgallery.common.media.thumbnails.ThumbnailManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContextUtils;

public class BaseThumbnailAdapter extends BaseAdapter {
    /**
     * Keyed by Integer; setSelectedMap refills this same map, so a reference from
     * getSelectedMediaMap stays current.
     */
    public Map<Integer, SelectedMediaInfo> selectedMap = new HashMap<Integer, SelectedMediaInfo>();

    public LayoutInflater inflater;
    // 照片或者视频的信息
    public List<OriginalMediaBean> originalBeanList;
    public Map<String, List<OriginalMediaBean>> originalImgBeanMap;
    public ThumbnailManager thumbnailManager;
    /**
     * Defaults to nine items and no file size limit; the setters ignore zero or negative values.
     */
    public int selectMaxSize = 9;
    public long selectFileMaxSize = Long.MAX_VALUE;
    public ILoadImageListener iLoadImageListener;
    public String mediaType = "image";
    public Context context;
    /**
     * "all_medias" marks the full list rather than a named group.
     */
    public String currGroupName = "all_medias";
    public boolean selectForHeadImg = false;

    public BaseThumbnailAdapter(Context context) {
        this.context = context;
        thumbnailManager = ThumbnailManager.getInstance();
        // getCount and getItem treat a null list as empty.
        originalBeanList = thumbnailManager.getOriginalMediaBeanList();
        inflater = LayoutInflater.from(ContextUtils.getBaseContext(context));
    }

    @Override
    public int getCount() {
        if (originalBeanList == null) {
            return 0;
        }
        return originalBeanList.size();
    }

    public String getCurrGroupName() {
        return currGroupName;
    }

    @Override
    public Object getItem(int position) {
        if (originalBeanList == null) {
            return null;
        }
        return originalBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public Map<Integer, SelectedMediaInfo> getSelectedMediaMap() {
        return selectedMap;
    }

    public void initOriginalImgBeanMap() {
        this.originalImgBeanMap = thumbnailManager.getOriginalMediaBeanMap();
    }

    /**
     * Puts a blank OriginalMediaBean at position 0 of the current list, changing the list that
     * ThumbnailManager returned. Each call adds one more bean. Nothing is added when only one item
     * may be chosen, when another group is shown, or when the list is null or empty.
     */
    public void insertFirstAblumItem() {
        // 多选模式下且为全部分组时才在首位添加一个条目
        if (selectMaxSize > 1 && isAllGroup()) {
            if (originalBeanList != null && originalBeanList.size() > 0) {
                OriginalMediaBean bean = new OriginalMediaBean();
                originalBeanList.add(0, bean);
            }
        }
    }

    public boolean isAllGroup() {
        return "all_medias".equals(currGroupName);
    }

    /**
     * 根据用户选择的分组名称，刷新照片数据集
     */
    public void refreshDateSet(String groupName) {
        // An empty name or the current group is ignored. A named group reads originalImgBeanMap,
        // so initOriginalImgBeanMap must run first. An unknown name gives a null list, which
        // counts as zero items.
        if (!TextUtils.isEmpty(groupName) && !groupName.equals(this.currGroupName)) {
            this.currGroupName = groupName;
            if (groupName.equals("all_medias")) {
                originalBeanList = thumbnailManager.getOriginalMediaBeanList();
                insertFirstAblumItem();
            } else {
                originalBeanList = originalImgBeanMap.get(groupName);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置已选取的照片
     */
    public void setSelectedMap(Map<Integer, SelectedMediaInfo> selectedMaps) {
        // Copies the entries instead of keeping the caller's map.
        selectedMap.clear();
        selectedMap.putAll(selectedMaps);
    }

    public void setILoadImageListener(ILoadImageListener l) {
        this.iLoadImageListener = l;
    }

    public void setSelectMaxSize(int max) {
        if (max > 0) {
            selectMaxSize = max;
        }
    }

    public void setSelectFileMaxSize(long max) {
        if (max > 0) {
            selectFileMaxSize = max;
        }
    }

    public void setSelectForHeadImg(boolean selectForHeadImg) {
        this.selectForHeadImg = selectForHeadImg;
    }
}
