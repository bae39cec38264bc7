/*
 * Lists the media groups held by ThumbnailManager. Each row shows the group name, with
 * "all_medias" replaced by a localized label, and a plural-aware count. Three image views are
 * filled from the group's image id. Tapping a row passes the raw group name to the
 * ILoadImageListener.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.bean.ImageGroupBean;
import com.huawei.appgallery.common.media.listener.ILoadImageListener;
import com.huawei.appgallery.common.media.thumbnails.LocalImageLoader;
import com.huawei.appgallery.common.media.thumbnails.ThumbnailManager;

import java.util.List;

public class GroupAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    public Context context;
    /**
     * Passed to every thumbnail request so the loader knows which kind of media to read.
     */
    public String mediaType;

    public List<ImageGroupBean> imageGroupList;
    public ILoadImageListener iLoadImageListener;

    public GroupAdapter(Context context, String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
        inflater = LayoutInflater.from(context);
        // 初始化照片分组信息
        imageGroupList = ThumbnailManager.getInstance().getImageGroupBeanList();
    }

    @Override
    public int getCount() {
        if (imageGroupList == null) {
            return 0;
        }
        return imageGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        if (imageGroupList == null) {
            return null;
        }
        return imageGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its ViewHolder in its tag, so the child views are looked
        // up only when a row is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // 创建选择组件列表布局
            convertView = inflater.inflate(R.layout.media_group_item, null);
            holder.imageView = convertView.findViewById(R.id.group_image);
            holder.secondImageView = convertView.findViewById(R.id.group_image_second);
            holder.thirdImageView = convertView.findViewById(R.id.group_image_third);
            holder.groupNameView = convertView.findViewById(R.id.group_name_textview);
            holder.imgCountView = convertView.findViewById(R.id.group_img_count);
            convertView.setTag(holder); // 绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
        }

        final ImageGroupBean bean = imageGroupList.get(position);
        String groupName = bean.getGroupName();
        String titleName;
        // 全部分组显示名称为:所有图片
        if ("all_medias".equals(groupName)) {
            groupName = context.getString(R.string.media_all_selected_pic);
        }

        titleName = groupName;
        holder.groupNameView.setText(titleName);
        int groupCount = bean.getImageCount();
        // groupCount both selects the plural form and fills its placeholder, e.g. a count of 1
        // uses the singular text.
        holder.imgCountView.setText(
                context.getResources().getQuantityString(R.plurals.media_pics_num_tips, groupCount, groupCount));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setILoadImageListener before any row is tapped.
                iLoadImageListener.onLoadImage(bean.getGroupName());
            }
        });

        // Asks for a 288x288 thumbnail of the group's image id, rotated by its stored orientation.
        LocalImageLoader.ImageInfo imageInfo = new LocalImageLoader.ImageInfo();
        imageInfo.setOrigId(bean.getImageId());
        imageInfo.setCreateThumbnail(true);
        imageInfo.setMediaType(mediaType);
        imageInfo.setTargetImgWidth(288);
        imageInfo.setTargetImgHeight(288);
        imageInfo.setRotation(bean.getOrientation_());
        LocalImageLoader.getInstance().asynLoadLocalImage(context, holder.imageView, imageInfo);

        // The same ImageInfo is reused, so all three views load the same image.
        LocalImageLoader.getInstance().asynLoadLocalImage(context,holder.secondImageView, imageInfo);

        LocalImageLoader.getInstance().asynLoadLocalImage(context,holder.thirdImageView, imageInfo);

        return convertView;
    }

    public void setILoadImageListener(ILoadImageListener l) {
        this.iLoadImageListener = l;
    }

    /**
     * The private constructor still lets the outer adapter create holders, because enclosing
     * classes can reach private members of nested ones.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public ImageView secondImageView;
        public ImageView thirdImageView;
        public TextView groupNameView;
        public TextView imgCountView;

        private ViewHolder() {}
    }
}
