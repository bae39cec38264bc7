/*
 * Binds the grid cells of a video picker. Each cell shows a 288x288 thumbnail, the file size with
 * the duration, and a checked or unchecked marker. A click toggles the cell's entry in the
 * inherited selectedMap. A new pick is accepted only while the map is below selectMaxSize, which
 * is 1 here, and the file is under VIDEO_MAX_SIZE. Each cell is redrawn from selectedMap on every
 * getView, so notifyDataSetChanged shows the map's current state.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.common.media.thumbnails.LocalImageLoader;
import com.huawei.appgallery.common.media.utils.Utils;

import java.text.DecimalFormat;

/**
 * 视频及相册的缩略图适配器。
 */

public class VideoThumbnailAdapter extends BaseThumbnailAdapter {
    /**
     * Binary units used by getVideoSize to choose B, K, M or G.
     */
    public static final long CONSTANT_K = 1024L;

    public static final long CONSTANT_M = CONSTANT_K * 1024L;

    public static final long CONSTANT_G = CONSTANT_M * 1024L;

    public static final long VIDEO_MAX_SIZE_PARM = 36L;

    /**
     * 36 × 1024 × 1024 = 37,748,736 bytes; a file must be strictly smaller than this to be
     * selected.
     */
    public static final long VIDEO_MAX_SIZE = 1024L * 1024L * VIDEO_MAX_SIZE_PARM;

    public VideoThumbnailAdapter(Context context) {
        super(context);
        this.mediaType = "video";
        // Only one video can be chosen at a time.
        this.selectMaxSize = 1;
    }

    private ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.imageView = convertView.findViewById(R.id.child_image);
        holder.overImageView = convertView.findViewById(R.id.over_image);
        holder.unselectedView = convertView.findViewById(R.id.unchecked_checkbox);
        holder.durationTextView = convertView.findViewById(R.id.video_time);
        holder.selectedView = convertView.findViewById(R.id.checked_checkbox);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Uses the largest unit that keeps the value at least 1 and shows at most two decimals with no
     * trailing zeros: 500 gives 500B, 1536 gives 1.5K, and 5242880 gives 5M.
     */
    private String getVideoSize(long size) {
        DecimalFormat df = new DecimalFormat("###.##");
        float f;
        if (size < CONSTANT_K) {
            f = ((float) size);
            return df.format(f) + "B";
        } else if (size < CONSTANT_M) {
            f = ((float) size / CONSTANT_K);
            return df.format(f) + "K";
        } else if (size < CONSTANT_G) {
            f = ((float) size / CONSTANT_M);
            return df.format(f) + "M";
        } else {
            f = ((float) size / CONSTANT_G);
            return df.format(f) + "G";
        }
    }

    /**
     * A null bean gives an empty string; otherwise the result is the size, two spaces, then the
     * duration formatted by Utils.durationToTime.
     */
    private String getVideoTipInfo(OriginalMediaBean originalImgBean) {
        if (originalImgBean == null) {
            return "";
        }

        return getVideoSize(originalImgBean.get_size_()) + "  "
                + Utils.durationToTime(originalImgBean.getDuration_());
    }

    /**
     * Puts a recycled cell into the unselected look before this item's state is applied.
     */
    private void initViewHolder(ViewHolder holder) {
        holder.overImageView.setVisibility(View.INVISIBLE);
        holder.selectedView.setVisibility(View.INVISIBLE);
        holder.unselectedView.setVisibility(View.VISIBLE);
        holder.durationTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The same request as the image adapter makes, except no rotation is set.
     */
    private void loadImage(final int origId, final ViewHolder holder) {
        // 读取图片
        LocalImageLoader.ImageInfo imageInfo = new LocalImageLoader.ImageInfo();
        imageInfo.setOrigId(origId);
        imageInfo.setCreateThumbnail(true);
        imageInfo.setTargetImgWidth(288);
        imageInfo.setTargetImgHeight(288);
        imageInfo.setMediaType(mediaType);
        LocalImageLoader.getInstance().asynLoadLocalImage(context, holder.imageView, imageInfo);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 图片的扩展信息
        ViewHolder holder;
        // 如果缓存convertView为空，则需要创建convertView
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.media_video_grid_child_item, null);
            holder = createViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initViewHolder(holder);

        final OriginalMediaBean originalImgBean = originalBeanList.get(position);

        final int origId = originalImgBean.get_id_();

        holder.durationTextView.setText(getVideoTipInfo(originalImgBean));

        // Shows the overlay and the checked marker when this id is in selectedMap.
        if (!selectedMap.isEmpty() && selectedMap.containsKey(origId)) {
            holder.overImageView.setVisibility(View.VISIBLE);
            holder.unselectedView.setVisibility(View.INVISIBLE);
            holder.selectedView.setVisibility(View.VISIBLE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // v is this cell's convertView, whose tag holds its ViewHolder.
                ViewHolder holder = (ViewHolder) v.getTag();
                if (selectedMap.containsKey(origId)) {
                    holder.overImageView.setVisibility(View.INVISIBLE);
                    holder.selectedView.setVisibility(View.INVISIBLE);
                    holder.unselectedView.setVisibility(View.VISIBLE);
                    // Later entries shift their index down by one: 1,2,3 with 2 removed become
                    // 1,2. When the removed entry had the highest index, nothing is renumbered and
                    // the grid is not redrawn.
                    int removeIndex = selectedMap.remove(origId).index;

                    // 比选择图片数目小，需要刷新剩余项的顺序
                    if (removeIndex <= selectedMap.size()) {
                        for (Integer key : selectedMap.keySet()) {
                            SelectedMediaInfo seitem = selectedMap.get(key);
                            int index = seitem.index;
                            if (index > removeIndex) {
                                index = index - 1;
                                seitem.index = index;
                            }
                        }
                        VideoThumbnailAdapter.this.notifyDataSetChanged();
                    }
                } else if (selectedMap.size() < selectMaxSize) {
                    // Files of VIDEO_MAX_SIZE or larger are left unselected without any message.
                    if (originalImgBean.get_size_() < VIDEO_MAX_SIZE) {
                        holder.overImageView.setVisibility(View.VISIBLE);
                        holder.unselectedView.setVisibility(View.INVISIBLE);
                        SelectedMediaInfo selectedMediaInfo = new SelectedMediaInfo();
                        selectedMediaInfo.originalMediaBean = originalImgBean;
                        selectedMediaInfo.index = selectedMap.size() + 1;
                        selectedMediaInfo.mediaType = mediaType;
                        selectedMap.put(origId, selectedMediaInfo);
                        holder.selectedView.setVisibility(View.VISIBLE);
                    }

                }

                // Runs after every click, so the listener receives the count even when nothing
                // changed.
                if (iLoadImageListener != null) {
                    iLoadImageListener.onSelectedImage(selectedMap.size());
                }
            }

        });

        loadImage(origId, holder);
        return convertView;
    }

    /**
     * The views of one video cell, cached in the cell's tag so findViewById runs only when a view
     * is inflated.
     */
    public static class ViewHolder {
        public ImageView imageView;

        public ImageView overImageView;

        public ImageView unselectedView;

        public ImageView selectedView;

        public TextView durationTextView;

        private ViewHolder() {}
    }
}
