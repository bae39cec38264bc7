/*
 * Binds the grid cells of an image picker. getView shows either an album entry at position 0 (in
 * multi-select mode when isAllGroup is true) or an image cell with a thumbnail, an overlay and a
 * checkbox. All selection state is kept in the inherited selectedMap, keyed by media id, and each
 * entry carries a 1-based pick order. Clicks on the checkbox layout add or remove entries and
 * renumber them. Clicks on the cell either preview the image or, in head-image mode, select it
 * alone. Once the map holds selectMaxSize entries, unselected cells are dimmed and disabled, and
 * notifyDataSetChanged redraws the grid whenever that limit is reached or left.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.thumbnails.LocalImageLoader;

import java.util.Map;

import unnamed.ToastUtil;

/**
 * 图片及相册的缩略图适配器。
 */

public class ImageThumbnailAdapter extends BaseThumbnailAdapter {
    /**
     * Bytes in one mebibyte (1024 × 1024); showMaxFileSize divides selectFileMaxSize by it to show
     * the limit in whole MB.
     */
    public static final int M_B = 1048576;
    /**
     * View type of the album entry that getItemViewType places at position 0.
     */
    public static final int TYPE_ABLUM = 0;

    /**
     * View type of an ordinary image cell; it is also the count getViewTypeCount returns when
     * there is no album entry.
     */
    public static final int TYPE_IMG = 1;

    public ImageThumbnailAdapter(Context context) {
        super(context);
        // Stored in each SelectedMediaInfo and passed to LocalImageLoader with every thumbnail
        // request.
        this.mediaType = "image";
        // 设置图片选取的最大数目
        this.selectMaxSize = 9;
    }

    /**
     * Alpha is reset first because a recycled view may still be dimmed from an earlier item. With
     * a limit of 9 and 9 ids chosen, every cell whose id is not in the map drops to 0.3 alpha and
     * its checkbox and layout are disabled.
     */
    private void changeItemBg(ViewHolder holder, final int origId) {
        // 重置Item的透明度
        holder.imageView.setAlpha(1.0F);

        holder.imageCheckBox.setAlpha(1.0F);

        // 图片选择数已经达到最大图片选择数
        if (selectedMap.size() == selectMaxSize && !selectedMap.containsKey(origId)) {
            // 设置未选中项的透明度
            holder.imageView.setAlpha(0.3F);

            // 设置未选中项CheckBox的透明度，不可选
            holder.imageCheckBox.setAlpha(0.3F);
            holder.imageCheckBox.setEnabled(false);

            holder.imageCheckBoxLayout.setEnabled(false);
        }

    }

    /**
     * Reuses or inflates the album cell; it gets no ViewHolder, and its click only forwards
     * onAblumClick to the listener.
     */
    private View createAblumConvertView(View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.media_grid_child_ablum, null);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (iLoadImageListener != null) {
                    iLoadImageListener.onAblumClick();
                }
            }
        });
        return convertView;
    }

    /**
     * The holder is tagged on both the cell and the checkbox layout, so CheckBoxOnClickListener
     * can get it back from the clicked layout through getTag.
     */
    private ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.imageView = convertView.findViewById(R.id.child_image);
        holder.overImageView = convertView.findViewById(R.id.over_image);
        holder.imageCheckBox = convertView.findViewById(R.id.img_checkbox);
        holder.imageCheckBoxLayout = convertView.findViewById(R.id.img_checkbox_layout);
        convertView.setTag(holder);
        holder.imageCheckBoxLayout.setTag(holder);
        return holder;
    }

    private void hideCheckBox(ViewHolder holder) {
        // 当最大能选择的图片为1时，标识用户选择头像，移除所有选择框
        if (selectMaxSize == 1) {
            holder.imageCheckBox.setVisibility(View.GONE);
            holder.imageCheckBoxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true consumes the touch when the file is larger than selectFileMaxSize, so the box
     * does not react and a toast is shown instead; smaller files return false and the event goes
     * on normally.
     */
    private void initCheckBoxOnTouch(ViewHolder holder, final OriginalMediaBean originalImgBean) {
        holder.imageCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (originalImgBean.get_size_() > selectFileMaxSize) {
                    showMaxFileSize(v.getContext());
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Shows the overlay and checks the box when this id is in selectedMap.
     */
    private void initCheckBoxStatus(ViewHolder holder, final int origId) {
        if (!selectedMap.isEmpty() && selectedMap.containsKey(origId)) {
            setVisibilityByChangeAlpha(holder.overImageView);
            holder.imageCheckBox.setChecked(true);
        }
    }

    /**
     * The click is ignored when the limit is reached and this image is not already chosen. In
     * head-image mode it stores this image with index 1, rejecting files over selectFileMaxSize,
     * and calls onHeadImgSelected. Otherwise it asks the listener to preview the item at this
     * position.
     */
    private void initConvertViewClick(View convertView, final int origId,
            final OriginalMediaBean originalImgBean, final int position) {

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int selectCount = selectedMap.size();

                if (selectCount == selectMaxSize && !selectedMap.containsKey(origId)) {
                    return;
                }
                // 用户选择头像，所选择的图片是单选
                if (selectForHeadImg) {
                    if (originalImgBean.get_size_() > selectFileMaxSize) {
                        showMaxFileSize(v.getContext());
                        return;
                    }
                    SelectedMediaInfo selectedMediaInfo = new SelectedMediaInfo();
                    selectedMediaInfo.originalMediaBean = originalImgBean;
                    selectedMediaInfo.index = 1;
                    selectedMediaInfo.mediaType = mediaType;
                    selectedMap.put(origId, selectedMediaInfo);
                    if (iLoadImageListener != null) {
                        iLoadImageListener.onHeadImgSelected();
                    }
                    return;
                }
                if (iLoadImageListener != null) {
                    iLoadImageListener.onPreviewImg(position);
                }
            }
        });
    }

    /**
     * Clears any state left from the previous item. The box is made non-clickable so it does not
     * toggle itself; selection changes come from the CheckBoxOnClickListener on the surrounding
     * layout.
     */
    private void initViewHolder(ViewHolder holder) {
        holder.overImageView.setVisibility(View.INVISIBLE);

        holder.imageCheckBox.setClickable(false);
        holder.imageCheckBox.setChecked(false);
        holder.imageCheckBox.setEnabled(true);

        holder.imageCheckBoxLayout.setEnabled(true);
    }

    /**
     * Requests an asynchronous 288x288 thumbnail for this id, rotated by the bean's orientation,
     * into the cell's image view.
     */
    private void loadImage(final int origId, final OriginalMediaBean originalImgBean,
            final ViewHolder holder) {
        // 读取图片
        LocalImageLoader.ImageInfo imageInfo = new LocalImageLoader.ImageInfo();
        imageInfo.setOrigId(origId);
        imageInfo.setCreateThumbnail(true);
        imageInfo.setTargetImgWidth(288);
        imageInfo.setTargetImgHeight(288);
        imageInfo.setMediaType(mediaType);

        imageInfo.setRotation(originalImgBean.getOrientation_());
        LocalImageLoader.getInstance().asynLoadLocalImage(context, holder.imageView, imageInfo);
    }

    /**
     * After a select, the grid is redrawn only when that pick filled the limit, so the other cells
     * get dimmed. After a deselect, the entry is removed and every later index shifts down by one:
     * picks 1,2,3 with 2 removed become 1,2. If the removed entry had the highest index, nothing
     * is renumbered, and a redraw happens only when the map has just dropped from full to one
     * below, so dimmed cells are restored.
     */
    private void refreshAdapterIfNeed(final int origId, Map<Integer, SelectedMediaInfo> selectedMap,
            boolean isSelect) {
        if (isSelect) {
            if (selectMaxSize == selectedMap.size()) {
                this.notifyDataSetChanged();
            }
        } else {
            int removeIndex = selectedMap.remove(origId).index;
            // 比选择图片数目小，需要刷新剩余项的顺序
            if (removeIndex <= selectedMap.size()) {
                for (Map.Entry<Integer, SelectedMediaInfo> entry : selectedMap.entrySet()) {
                    SelectedMediaInfo seitem = entry.getValue();
                    int index = seitem.index;
                    if (index > removeIndex) {
                        index = index - 1;
                        seitem.index = index;
                    }
                }
                this.notifyDataSetChanged();
            } else if (selectedMap.size() == selectMaxSize - 1) {
                this.notifyDataSetChanged();
            }
        }
    }

    private void setVisibilityByChangeAlpha(View overImageView) {
        overImageView.setVisibility(View.VISIBLE);
    }

    private void showMaxFileSize(Context context) {
        // Integer division to whole MB: a limit of 10485760 bytes gives 10, and a limit under 1 MB
        // gives 0.
        int maxSize = (int) (selectFileMaxSize / M_B);
        // The MB count picks the plural form and also fills the message's format argument.
        String msg = context.getResources().getQuantityString(R.plurals.media_img_select_file_big_toast,
                maxSize, maxSize);
        ToastUtil.show(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public int getItemViewType(int position) {
        // The album entry exists only in multi-select mode while isAllGroup is true, and only at
        // position 0.
        if (selectMaxSize > 1 && isAllGroup() && position == 0) {
            return TYPE_ABLUM;
        }

        return TYPE_IMG;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 如果是类型手机相册，则创建相册的Item
        if (getItemViewType(position) == TYPE_ABLUM) {
            // Returned before any image binding, so album cells never touch originalBeanList or
            // selectedMap.
            return createAblumConvertView(convertView);
        }

        // 图片的扩展信息
        ViewHolder holder;
        // 如果缓存convertView为空，则需要创建convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.media_grid_child_item, null);
            holder = createViewHolder(convertView);
        } else {
            // A recycled view already carries its holder from createViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // 当最大能选择的图片为1时，标识用户选择头像，移除所有选择框
        hideCheckBox(holder);

        // Must run before changeItemBg and initCheckBoxStatus: it sets the recycled view to
        // unselected and enabled, and those calls then apply this item's real state on top.
        initViewHolder(holder);

        final OriginalMediaBean originalImgBean = originalBeanList.get(position);

        final int origId = originalImgBean.get_id_();

        // 如果已选择图片数已经达到最大选择数，那么没有选择的图片项要为半透明状态
        changeItemBg(holder, origId);

        initCheckBoxStatus(holder, origId);

        // The listeners are set again on every bind because they capture this position's id and
        // bean, which change when the view is recycled.
        initConvertViewClick(convertView, origId, originalImgBean, position);

        initCheckBoxOnTouch(holder, originalImgBean);

        holder.imageCheckBoxLayout
                .setOnClickListener(new CheckBoxOnClickListener(origId, originalImgBean));

        loadImage(origId, originalImgBean, holder);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types when the album entry can appear, otherwise one.
        if (selectMaxSize > 1 && isAllGroup()) {
            return TYPE_IMG + 1;
        }

        return TYPE_IMG;
    }

    /**
     * Handles taps on the checkbox layout. A chosen image is deselected and the rest renumbered.
     * Below the limit, an image within selectFileMaxSize is added with index = current count + 1,
     * so the third pick gets 3. In single-select mode with one image already chosen, the new image
     * replaces it. Afterwards the listener receives the current count, even if nothing changed.
     */
    public class CheckBoxOnClickListener implements View.OnClickListener {
        public int origId;

        public OriginalMediaBean originalImgBean;

        public CheckBoxOnClickListener(int origId, OriginalMediaBean originalImgBean) {
            this.origId = origId;
            this.originalImgBean = originalImgBean;
        }

        @Override
        public void onClick(View v) {
            // The tag on the layout is the ViewHolder set by createViewHolder.
            ViewHolder holder = (ViewHolder) v.getTag();
            if (selectedMap.containsKey(origId)) {
                holder.overImageView.setVisibility(View.INVISIBLE);
                holder.imageCheckBox.setChecked(false);
                refreshAdapterIfNeed(origId, selectedMap, false);
            } else if (selectedMap.size() < selectMaxSize) {
                if (originalImgBean.get_size_() > selectFileMaxSize) {
                    showMaxFileSize(v.getContext());
                } else {
                    setVisibilityByChangeAlpha(holder.overImageView);
                    SelectedMediaInfo selectedMediaInfo = new SelectedMediaInfo();
                    selectedMediaInfo.originalMediaBean = originalImgBean;
                    selectedMediaInfo.index = selectedMap.size() + 1;
                    selectedMediaInfo.mediaType = mediaType;
                    selectedMap.put(origId, selectedMediaInfo);
                    holder.imageCheckBox.setChecked(true);
                    refreshAdapterIfNeed(origId, selectedMap, true);
                }
            } else if (selectMaxSize == 1 && selectedMap.size() == selectMaxSize) {
                holder.overImageView.setVisibility(View.VISIBLE);
                SelectedMediaInfo selectedMediaInfo = new SelectedMediaInfo();
                selectedMediaInfo.originalMediaBean = originalImgBean;
                selectedMediaInfo.index = 1;
                selectedMediaInfo.mediaType = mediaType;

                // 多选变单选，需要清选择集合
                selectedMap.clear();

                selectedMap.put(origId, selectedMediaInfo);
                holder.imageCheckBox.setChecked(true);
                ImageThumbnailAdapter.this.notifyDataSetChanged();
            }

            if (iLoadImageListener != null) {
                iLoadImageListener.onSelectedImage(selectedMap.size());
            }
        }
    }

    /**
     * The views of one image cell, cached in the cell's tag so findViewById runs only when a view
     * is inflated.
     */
    public static class ViewHolder {
        public ImageView imageView;

        public ImageView overImageView;

        public CheckBox imageCheckBox;

        public LinearLayout imageCheckBoxLayout;

        private ViewHolder() {}
    }
}
