/*
 * Lists FeedMedia attachments as image or video rows, picking the row type from the file type of
 * each item's download URL. Every bind looks up the stored MediaEntity for the item's attach id
 * through MediaDataManager. If found, the thumbnail or frame is loaded with GlideCache from the
 * local path, else from the cache file, else from its content Uri. If no entity is found, a
 * failure icon is shown. Tapping the failure icon hides it and reports with bIsDownload true;
 * tapping the picture reports with false. Both pass the row's views to MediaClickListener, which
 * may be null and then ignores taps.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.huawei.phoneservice.faq.base.util.FaqStringUtil;
import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.huawei.phoneservice.faq.base.widget.FaqCITArrayAdapter;
import com.huawei.phoneservice.faq.base.widget.FaqCITViewHolder;
import com.huawei.phoneservice.feedback.FeedbackId;
import com.huawei.phoneservice.feedback.FeedbackLayout;
import com.huawei.phoneservice.feedback.entity.FeedMedia;
import com.huawei.phoneservice.feedback.entity.MediaEntity;
import com.huawei.phoneservice.feedback.photolibrary.MimeType;
import com.huawei.phoneservice.feedback.utils.MediaDataManager;

import java.io.File;

import unnamed.GlideCache;

public class FeedMediaAdapter extends FaqCITArrayAdapter<FeedMedia> {

    /**
     * getItemViewType returns these as view types. videoType is 0, the same as the fallback value.
     */
    public static int imageType = 1;
    public static int videoType = 0;
    public Context context;
    public MediaClickListener listener;

    public FeedMediaAdapter(Context context, MediaClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @NonNull
    @Override
    public FaqCITViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == videoType) {
            return new VideoViewHolder(LayoutInflater.from(context).inflate(FeedbackLayout.feedback_sdk_item_videofrom, parent, false));
        } else if (viewType == imageType) {
            return new FaqCITViewHolder(LayoutInflater.from(context).inflate(FeedbackLayout.feedback_sdk_item_imagefrom, parent, false));
        }

        // getItemViewType yields videoType, imageType or 0, and 0 equals videoType. With these
        // values this null return is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull FaqCITViewHolder holder, final int position) {
        // Image rows are handled here; bindVideo checks the type itself, so each row is bound by
        // exactly one branch.
        int viewType = getItemViewType(position);
        final FeedMedia mediaItem = getItem(position);
        MediaEntity imageEntity = MediaDataManager.getInstance(context).getMediaEntityByAttach(mediaItem.getAttachId());
        //图片
        if (imageType == viewType) {
            final ImageView imageView = (ImageView) holder.getView(FeedbackId.img_success);
            final RelativeLayout rlFailed = (RelativeLayout) holder.getView(FeedbackId.rl_img_failed);
            final ImageView imgFailed = (ImageView) holder.getView(FeedbackId.img_img_failed);
            final RelativeLayout rlProgress = (RelativeLayout) holder.getView(FeedbackId.rl_img_progress);
            // The failure views are hidden first because a reused holder may still show them.
            // bindEntityPath shows them again if neither file exists.
            if (imageEntity != null) {
                rlFailed.setVisibility(View.GONE);
                imgFailed.setVisibility(View.GONE);
                bindEntityPath(imageEntity, imageView, imgFailed, rlFailed);
            } else {
                //图片下载失败,设置失败布局显示
                rlFailed.setVisibility(View.VISIBLE);
                imgFailed.setVisibility(View.VISIBLE);
            }
            // A listener is set on each bind, so it captures this bind's position and item, not
            // those of an earlier use of the holder.
            imgFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        // The icon is hidden at once so it cannot be tapped again while the
                        // download the listener starts is running.
                        imgFailed.setVisibility(View.GONE);
                        // Long.parseLong throws NumberFormatException if the size string is not a
                        // decimal number.
                        listener.onMediaClick(position, imageView, rlFailed, rlProgress, imgFailed, mediaItem.getDownloadURL(), mediaItem.getAttachId(), Long.parseLong(mediaItem.getSize()), true);
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMediaClick(position, imageView, rlFailed, rlProgress, imgFailed, mediaItem.getDownloadURL(), mediaItem.getAttachId(), Long.parseLong(mediaItem.getSize()), false);
                    }
                }
            });
        }
        bindVideo(holder, position, viewType, mediaItem, imageEntity);

    }

    /**
     * Binds a video row's frame the same way image rows are bound, except the frame container is
     * passed as the failure layout to the listener.
     */
    public final void bindVideo(@NonNull FaqCITViewHolder holder, final int position, int viewType, final FeedMedia mediaItem, MediaEntity videoEntity) {
        if (videoType == viewType) {
            final ImageView videoView = (ImageView) holder.getView(FeedbackId.video_frame);
            final RelativeLayout rlVideoFrame = (RelativeLayout) holder.getView(FeedbackId.rl_video_frame);
            final ImageView ivVideoFailed = (ImageView) holder.getView(FeedbackId.img_video_failed);
            final RelativeLayout rlProgress = (RelativeLayout) holder.getView(FeedbackId.rl_video_progress);
            if (videoEntity != null) {
                // A reused holder may still show the failure icon. rlVideoFrame also holds the
                // frame itself, so it stays as it is.
                ivVideoFailed.setVisibility(View.GONE);
                bindEntity(videoEntity, videoView, ivVideoFailed, rlVideoFrame);
            } else {
                // No stored entity: the frame container is kept visible so that the failure icon
                // inside it shows.
                ivVideoFailed.setVisibility(View.VISIBLE);
                rlVideoFrame.setVisibility(View.VISIBLE);
            }
            ivVideoFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        ivVideoFailed.setVisibility(View.GONE);
                        listener.onMediaClick(position, videoView, rlVideoFrame, rlProgress, ivVideoFailed, mediaItem.getDownloadURL(), mediaItem.getAttachId(), Long.parseLong(mediaItem.getSize()), true);
                    }
                }
            });
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMediaClick(position, videoView, rlVideoFrame, rlProgress, ivVideoFailed, mediaItem.getDownloadURL(), mediaItem.getAttachId(), Long.parseLong(mediaItem.getSize()), false);
                    }
                }
            });
        }
    }

    /**
     * Lookup order is path, then cache, then strUri. Existence and readability are checked apart:
     * a file that exists but cannot be read falls through to the content Uri, not to the other
     * file. If that Uri is empty, the method returns and the view keeps what it showed before.
     */
    public final void bindEntityPath(MediaEntity imageEntity, ImageView imageView, ImageView imgFailed, RelativeLayout rlFailed) {
        // The File is built only for a non-empty path, because new File(null) throws
        // NullPointerException. The same holds for cache on the next branch.
        File pathFile = FaqStringUtil.isEmpty(imageEntity.path) ? null : toFile(imageEntity.path);
        if (FaqStringUtil.isEmpty(imageEntity.path) || !pathFile.exists()) {
            File cacheFile = FaqStringUtil.isEmpty(imageEntity.cache) ? null : toFile(imageEntity.cache);
            if (FaqStringUtil.isEmpty(imageEntity.cache) || !cacheFile.exists()) {
                //图片下载失败,设置失败布局显示
                rlFailed.setVisibility(View.VISIBLE);
                imgFailed.setVisibility(View.VISIBLE);
            } else {
                if (cacheFile.canRead()) {
                    loadFilePath(imageView, imageEntity.cache);
                } else {
                    if (FaqStringUtil.isEmpty(imageEntity.strUri)) {
                        return;
                    }
                    loadUriInto(imageView, Uri.parse(imageEntity.strUri));
                }
            }
        } else {
            if (pathFile.canRead()) {
                loadFilePath(imageView, imageEntity.path);
            } else {
                if (FaqStringUtil.isEmpty(imageEntity.strUri)) {
                    return;
                }
                loadUriInto(imageView, Uri.parse(imageEntity.strUri));
            }
        }
    }

    /**
     * Same path, cache, strUri order as bindEntityPath, for a video frame. When neither file
     * exists, it shows both the failure icon and its frame container.
     */
    public final void bindEntity(MediaEntity videoEntity, final ImageView videoView, ImageView ivVideoFailed, RelativeLayout rlVideoFrame) {
        File pathFile = FaqStringUtil.isEmpty(videoEntity.path) ? null : toFile(videoEntity.path);
        if (FaqStringUtil.isEmpty(videoEntity.path) || !pathFile.exists()) {
            File cacheFile = FaqStringUtil.isEmpty(videoEntity.cache) ? null : toFile(videoEntity.cache);
            if (FaqStringUtil.isEmpty(videoEntity.cache) || !cacheFile.exists()) {
                //视频帧加载失败,设置失败布局显示
                ivVideoFailed.setVisibility(View.VISIBLE);
                rlVideoFrame.setVisibility(View.VISIBLE);
            } else {
                if (cacheFile.canRead()) {
                    loadFile(toFile(videoEntity.cache), videoView);
                } else {
                    if (FaqStringUtil.isEmpty(videoEntity.strUri)) {
                        return;
                    }
                    loadUri(Uri.parse(videoEntity.strUri), videoView);
                }
            }
        } else {
            if (pathFile.canRead()) {
                loadFile(toFile(videoEntity.path), videoView);
            } else {
                if (FaqStringUtil.isEmpty(videoEntity.strUri)) {
                    return;
                }
                loadUri(Uri.parse(videoEntity.strUri), videoView);
            }
        }
    }

    /**
     * Wraps the path in a File without touching the disk; callers pass only non-empty paths.
     */
    public final File toFile(String path) {
        File file = new File(path);
        return file;
    }

    /**
     * The view is made visible right after the load is queued. Glide fills it when the load
     * finishes.
     */
    public final void loadFile(File file,ImageView videoView) {
        GlideCache
                .with(context)
                .load(file).into(videoView);
        videoView.setVisibility(View.VISIBLE);
    }

    public final void loadFilePath(ImageView imageView, String path) {
        GlideCache
                .with(context)
                .load(new File(path)).into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    public final void loadUri(Uri parse,ImageView videoView) {
        GlideCache
                .with(context)
                .load(parse).into(videoView);
        videoView.setVisibility(View.VISIBLE);
    }

    public final void loadUriInto(ImageView imageView, Uri parse) {
        GlideCache
                .with(context)
                .load(parse).into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Chosen from the download URL's file type. A URL that is neither video nor image gets 0, the
     * same value as videoType, so it is bound as a video row.
     */
    @Override
    public int getItemViewType(int position) {
        FeedMedia itemData = getItem(position);
        String strUri = itemData.getDownloadURL();
        return MimeType.isVideoFromUrl(strUri) ? videoType : MimeType.isImageFromUrl(strUri) ? imageType : 0;
    }

    /**
     * bIsDownload is true for a tap on the failure icon and false for a tap on the loaded picture
     * or frame.
     */
    public interface MediaClickListener {
        void onMediaClick(int position, ImageView imageView, RelativeLayout rlFailed, RelativeLayout rlProgress, ImageView imgFailed, String strUri, String attachId, long size, boolean bIsDownload);
    }
}
