/*
 * Shows a feedback reply's attachments as thumbnails, choosing a video or image row layout from
 * each download URL. Binding looks up a locally recorded MediaEntity for the attachment id through
 * MediaDataManager. It then loads the original file, the cache file or the content URI with Glide,
 * or shows the failure views when nothing local can be used. Taps on the thumbnail or the failure
 * icon go to OnMediaActionListener with the row's own views, URL, attachment id and size, so the
 * caller can act on the item and update the progress and failure views in place.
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

import com.bumptech.glide.Glide;
import com.huawei.phoneservice.faq.base.util.FaqStringUtil;
import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.huawei.phoneservice.faq.base.widget.FaqCITArrayAdapter;
import com.huawei.phoneservice.faq.base.widget.FaqCITViewHolder;
import com.huawei.phoneservice.feedback.FeedbackIds;
import com.huawei.phoneservice.feedback.FeedbackLayouts;
import com.huawei.phoneservice.feedback.entity.FeedMedia;
import com.huawei.phoneservice.feedback.entity.MediaEntity;
import com.huawei.phoneservice.feedback.photolibrary.MimeType;
import com.huawei.phoneservice.feedback.utils.MediaDataManager;

import java.io.File;

public class FeedbackMediaAdapter extends FaqCITArrayAdapter<FeedMedia> {
    /**
     * Receives every thumbnail and failure-icon tap; each click handler checks it for null, so
     * with no listener taps do nothing.
     */
    public OnMediaActionListener listener;
    public Context context;

    public FeedbackMediaAdapter(Context context, OnMediaActionListener onMediaActionListener) {
        super();
        this.context = context;
        this.listener = onMediaActionListener;
    }

    @NonNull
    @Override
    public FaqCITViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FaqCITViewHolder holder = null;
        // View type 0 (video) gets its own layout and holder; type 1 (image) uses the plain
        // holder, whose child views are found by id during binding.
        if (0 == viewType) {
            View videoItemView = LayoutInflater.from(context).inflate(FeedbackLayouts.feedback_sdk_video_item_replay, parent, false);
            holder = new VideoViewHolder(videoItemView);
        } else if (1 == viewType) {
            View imageView = LayoutInflater.from(context).inflate(FeedbackLayouts.feedback_sdk_item_replay, parent, false);
            holder = new FaqCITViewHolder(imageView);
        }
        return holder;
    }

    public final File toFile(String filePath) {
        return new File(filePath);
    }

    public final void loadUriImage(Uri uri, ImageView imageView) {
        // Glide loads asynchronously while the view is made visible right away, so the view shows
        // before the image arrives.
        Glide.with(context).load(uri).into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    public final void loadUriIntoView(ImageView src, Uri uri) {
        // Same work as loadUriImage with the arguments in the other order; the placeholder-first
        // path uses this one.
        Glide.with(context).load(uri).into(src);
        src.setVisibility(View.VISIBLE);
    }

    public final void loadPathIntoView(ImageView src, String path) {
        // The path is wrapped in a File so Glide reads it from local storage.
        Glide.with(context).load(new File(path)).into(src);
        src.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqCITViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        FeedMedia media = getItem(position);
        // The row kind comes from the download URL, not from the local record; entity is null when
        // no local copy of this attachment is recorded, and that selects the failure state.
        MediaEntity entity = MediaDataManager.getInstance(context).getMediaEntityByAttach(media.getAttachId());
        if (1 == viewType) {
            ImageView imgSuccess = (ImageView) holder.getView(FeedbackIds.replay_img_success);
            RelativeLayout rlImgFailed = (RelativeLayout) holder.getView(FeedbackIds.rl_replay_img_failed);
            ImageView imgFailed = (ImageView) holder.getView(FeedbackIds.replay_img_failed);
            RelativeLayout rlImgPro = (RelativeLayout) holder.getView(FeedbackIds.replay_img_progress);
            if (entity != null) {
                // Clear the failure overlay first, since a recycled row may still show it;
                // showEntityMediaPlaceholderFirst turns it back on when neither the original nor
                // the cache file exists.
                imgFailed.setVisibility(View.GONE);
                rlImgFailed.setVisibility(View.GONE);
                showEntityMediaPlaceholderFirst(entity, imgSuccess, imgFailed, rlImgFailed);
            } else {
                imgFailed.setVisibility(View.VISIBLE);
                rlImgFailed.setVisibility(View.VISIBLE);
            }
            // Failure-icon tap hides the icon at once and calls the listener with isResend true; a
            // tap that NoDoubleClickUtil flags is dropped, and the size string is parsed into the
            // fileSize argument.
            imgFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        imgFailed.setVisibility(View.GONE);
                        listener.onMediaAction(position, imgSuccess, rlImgFailed, rlImgPro, imgFailed, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), true);
                    }
                }
            });
            // Thumbnail tap passes the same arguments with isResend false, so the listener can
            // tell it apart from a failure-icon tap; the failure icon keeps its state.
            imgSuccess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMediaAction(position, imgSuccess, rlImgFailed, rlImgPro, imgFailed, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), false);
                    }
                }
            });
        }
        // Runs for every row but acts only for view type 0, so the image branch above and the
        // video branch never both run for one row.
        bindVideoHolder(holder, position, viewType, media, entity);
    }

    /**
     * Video counterpart of the image binding; it uses showEntityMedia, and when no entity exists
     * it keeps the frame container visible together with the failure icon.
     */
    public final void bindVideoHolder(@NonNull FaqCITViewHolder holder, int position, int viewType, FeedMedia media, MediaEntity entity) {
        if (0 == viewType) {
            ImageView videoList = (ImageView) holder.getView(FeedbackIds.replay_video_frame);
            RelativeLayout rlVideoList = (RelativeLayout) holder.getView(FeedbackIds.rl_replay_video_frame);
            ImageView imgFailed = (ImageView) holder.getView(FeedbackIds.replay_video_failed);
            RelativeLayout videoPro = (RelativeLayout) holder.getView(FeedbackIds.replay_video_progress);
            if (entity != null) {
                // A reused holder may still show the failure icon. rlVideoList also holds the
                // frame itself, so it stays as it is.
                imgFailed.setVisibility(View.GONE);
                showEntityMedia(entity, videoList, imgFailed, rlVideoList);
            } else {
                imgFailed.setVisibility(View.VISIBLE);
                rlVideoList.setVisibility(View.VISIBLE);
            }

            imgFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        imgFailed.setVisibility(View.GONE);
                        listener.onMediaAction(position, videoList, rlVideoList, videoPro, imgFailed, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), true);
                    }
                }
            });
            videoList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onMediaAction(position, videoList, rlVideoList, videoPro, imgFailed, media.getDownloadURL(), media.getAttachId(), Long.parseLong(media.getSize()), false);
                    }
                }
            });
        }
    }

    /**
     * Picks the first usable source: if the original file exists, that file when readable, else
     * the content URI; if it is missing, the cache file, then the URI. Only when neither file
     * exists are the container and failure icon shown. Example: the original was deleted and the
     * cache exists and is readable, so the cache file is loaded. If an existing file can't be read
     * and strUri is empty, nothing is loaded and the views stay as they were.
     */
    public final void showEntityMedia(MediaEntity entity, ImageView src, ImageView imageView, RelativeLayout linearLayout) {
        // sourceFile is null for an empty path; the isEmpty test placed before exists() keeps it
        // from being dereferenced, and the cache branch uses the same guard.
        File sourceFile = FaqStringUtil.isEmpty(entity.path) ? null : toFile(entity.path);
        if (!FaqStringUtil.isEmpty(entity.path) && sourceFile.exists()) {
            if (sourceFile.canRead()) {
                loadFileIntoView(toFile(entity.path), src);
            } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                loadUriImage(Uri.parse(entity.strUri), src);
            }
        } else {
            File tmp = FaqStringUtil.isEmpty(entity.cache) ? null : toFile(entity.cache);
            if (FaqStringUtil.isEmpty(entity.cache) || !tmp.exists()) {
                linearLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else if (tmp.canRead()) {
                loadFileIntoView(toFile(entity.cache), src);
            } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                loadUriImage(Uri.parse(entity.strUri), src);
            }
        }
    }

    public final void loadFileIntoView(File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the same choice as showEntityMedia but tests the missing-original case first, loading
     * by path string and through loadUriIntoView.
     */
    public final void showEntityMediaPlaceholderFirst(MediaEntity entity, ImageView src, ImageView imageView, RelativeLayout linearLayout) {
        File sourceFile = FaqStringUtil.isEmpty(entity.path) ? null : toFile(entity.path);
        if (FaqStringUtil.isEmpty(entity.path) || !sourceFile.exists()) {
            File tmp = FaqStringUtil.isEmpty(entity.cache) ? null : toFile(entity.cache);
            if (FaqStringUtil.isEmpty(entity.cache) || !tmp.exists()) {
                imageView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
            } else if (tmp.canRead()) {
                loadPathIntoView(src, entity.cache);
            } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                loadUriIntoView(src, Uri.parse(entity.strUri));
            }
        } else if (sourceFile.canRead()) {
            loadPathIntoView(src, entity.path);
        } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
            loadUriIntoView(src, Uri.parse(entity.strUri));
        }
    }

    // 1 for image items, 0 for video and any other items
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        FeedMedia media = getItem(position);
        String mediaUrl = media.getDownloadURL();
        // Video is tested before image, so a URL that both MimeType checks accept is shown as a
        // video row.
        if (MimeType.isVideoFromUrl(mediaUrl)) {
            result = 0;
        } else if (MimeType.isImageFromUrl(mediaUrl)) {
            result = 1;
        }
        return result;
    }

    public interface OnMediaActionListener {
        /**
         * isResend is true only from the failure-icon handlers; the four views are, in order, the
         * thumbnail, the layout the failure state makes visible, the progress layout and the
         * failure icon.
         */
        void onMediaAction(int position, ImageView src, RelativeLayout rlSuccess, RelativeLayout rlProgress, ImageView imageView, String url, String id, long fileSize, boolean isResend);
    }
}
