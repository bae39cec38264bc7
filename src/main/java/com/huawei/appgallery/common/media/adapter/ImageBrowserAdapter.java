/*
 * Pager adapter with one page per image. Each page is an ImageView created on demand and filled
 * through LocalImageLoader; destroyItem removes it from the pager again.
 */
package com.huawei.appgallery.common.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.thumbnails.LocalImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter {

    public List<OriginalMediaBean> imageInfoList = new ArrayList<>();

    /**
     * Copies the entries, so later edits to the caller's list leave the page count unchanged.
     */
    public ImageBrowserAdapter(List<OriginalMediaBean> imageInfoList) {
        this.imageInfoList.addAll(imageInfoList);
    }

    @Override
    public int getCount() {
        if(imageInfoList != null){
            return imageInfoList.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(container == null){
            return null;
        }
        Context context = container.getContext();

        ImageView imageView = new ImageView(context);

        LocalImageLoader.ImageInfo imageInfo = new LocalImageLoader.ImageInfo();
        // Only the image id is set, unlike the sized thumbnail requests in GroupAdapter.
        imageInfo.setOrigId(imageInfoList.get(position).get_id_());
        LocalImageLoader.getInstance().asynLoadLocalImage(context, imageView, imageInfo);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so identity is the match test.
        return view == object;
    }

}
