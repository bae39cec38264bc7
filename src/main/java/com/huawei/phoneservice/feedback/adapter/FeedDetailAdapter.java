/*
 * Renders each feedback problem entry as one chat-style row: the user's text and time, their
 * attachments, a reply picture, the support answer with its time, and either rating buttons or the
 * rating already given. Each bind adds the row's media to mediaList and attachIds, which all rows
 * share and which are de-duplicated by attach id. A media tap either asks the listener to download
 * that item or rebuilds a MediaItem list from the whole shared mediaList and passes it with the
 * item's index. Rating taps hand the row's views and problem id to the listener. Until setListener
 * is called, taps do nothing.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqTimeStringUtil;
import com.huawei.phoneservice.faq.base.util.ModuleConfigUtils;
import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.huawei.phoneservice.faq.base.widget.FaqCITArrayAdapter;
import com.huawei.phoneservice.faq.base.widget.FaqCITViewHolder;
import com.huawei.phoneservice.feedback.FeedbackDrawable;
import com.huawei.phoneservice.feedback.FeedbackLayout;
import com.huawei.phoneservice.feedback.FeedbackString;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.entity.FeedMedia;
import com.huawei.phoneservice.feedback.entity.FeedbackViewEntity;
import com.huawei.phoneservice.feedback.entity.MediaEntity;
import com.huawei.phoneservice.feedback.photolibrary.MimeType;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.MediaItem;
import com.huawei.phoneservice.feedback.utils.MediaDataManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FeedDetailAdapter extends FaqCITArrayAdapter<FeedBackResponse.ProblemEnity> {
    public Context context;
    /**
     * Passed through ModuleConfigUtils.feedbackAssessmentEnabled on every bind; decides whether
     * answered rows show the rating area at all.
     */
    public boolean assessmentEnabled;
    /**
     * Null until setListener is called; every callback checks it, so taps before then are ignored.
     */
    public FeedDetailListener listener;

    /**
     * Media from every row bound so far, in first-bind order, with one entry per attach id.
     * Nothing in this class removes entries, so the list grows as rows are bound.
     */
    public List<FeedMedia> mediaList = new ArrayList<>();

    /**
     * Attach ids already in mediaList, kept in step with it so that contains() can skip duplicates
     * when the same row is bound again.
     */
    public List<String> attachIds = new ArrayList<>();

    public FeedDetailAdapter(Context context, boolean assessmentEnabled) {
        this.context = context;
        this.assessmentEnabled = assessmentEnabled;
    }

    @NonNull
    @Override
    public FaqCITViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows use one layout and viewType is ignored, which lets onBindViewHolder cast every
        // holder to FeedbackMessageViewHolder.
        return new FeedbackMessageViewHolder(LayoutInflater.from(context).inflate(FeedbackLayout.feedback_sdk_item_imgfrom_questionlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaqCITViewHolder holder, int position) {
        FeedBackResponse.ProblemEnity entity = getItem(position);
        bindItem((FeedbackMessageViewHolder) holder, entity, position);

    }


    public void setListener(FeedDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Fills one row. The rating area is set in steps: the answer block sets a first visibility,
     * bindAssessment prepares buttons for unrated answers, and the showUseful block then overrides
     * for rated ones. Reordering these steps changes what a reused holder shows.
     */
    public final void bindItem(FeedbackMessageViewHolder holder, FeedBackResponse.ProblemEnity entity, int position) {
        // Only the first row adds the formatted description line, a label line and the problem id.
        // For a description "Screen flickers" and id "42", it shows three lines: the
        // feedback_sdk_desc text with "Screen flickers" inserted, the feedback_sdk_desc_numb
        // label, then "42". Other rows show the raw description.
        if (position == 0 && context != null) {
            StringBuffer sb = new StringBuffer();
            String string = context.getResources().getString(FeedbackString.feedback_sdk_desc, entity.getProblemDesc());
            sb.append(string);
            sb.append("\n");
            sb.append(context.getResources().getString(FeedbackString.feedback_sdk_desc_numb));
            sb.append("\n");
            sb.append(entity.getProblemId());
            holder.myContent.setText(sb);
        } else {
            holder.myContent.setText(entity.getProblemDesc());
        }

        // A time from today shows only "HH:mm". Any other time is formatted as "yyyy-MM-dd HH:mm",
        // passed through formatDateString, and then every '-' is replaced by '/'.
        if (FaqCommonUtils.IsToday(entity.getCreateTime(), context)) {
            holder.imgFromChatTime.setText(FaqCommonUtils.utc2Local(entity.getCreateTime(), "HH:mm", context));
        } else {
            String createTime = FaqCommonUtils.utc2Local(entity.getCreateTime(), "yyyy-MM-dd HH:mm", context);
            holder.imgFromChatTime.setText(FaqTimeStringUtil.formatDateString(createTime, context).replace("-", "/"));
        }
        // bindMedia runs before bindPicture, so a row's own attachments enter the shared mediaList
        // ahead of its reply picture.
        bindMedia(holder, entity);
        bindPicture(holder, entity);

        //管理员回复信息
        if (TextUtils.isEmpty(entity.getAnswer())) {
            holder.fromChatTime.setVisibility(View.GONE);
            holder.evaluatLayout.setVisibility(View.GONE);
            holder.msgFromLayout.setVisibility(View.GONE);
        } else {
            if (FaqCommonUtils.IsToday(entity.getAnswerTime(), context)) {
                holder.fromChatTime.setText(FaqCommonUtils.utc2Local(entity.getAnswerTime(), "HH:mm", context));
            } else {
                String createTime = FaqCommonUtils.utc2Local(entity.getAnswerTime(), "yyyy-MM-dd HH:mm", context);
                holder.fromChatTime.setText(FaqTimeStringUtil.formatDateString(createTime, context).replace("-", "/"));
            }
            holder.evaluatContent.setText(entity.getAnswer());
            holder.fromChatTime.setVisibility(View.VISIBLE);
            // The rating area starts visible only when assessment is enabled; showUseful may set
            // it visible again below.
            holder.evaluatLayout.setVisibility(ModuleConfigUtils.feedbackAssessmentEnabled(assessmentEnabled) ? View.VISIBLE : View.GONE);
            holder.msgFromLayout.setVisibility(View.VISIBLE);
        }

        //评价
        bindAssessment(holder, entity);
        // 允许评价 且 客服回复 且 已评价 时显示 evaluat_layout
        boolean showUseful = !TextUtils.isEmpty(entity.getAnswer())
                && !TextUtils.isEmpty(entity.getScore())
                && ModuleConfigUtils.feedbackAssessmentEnabled(assessmentEnabled);
        // A score other than "1" or "0" matches neither branch. The area is then visible, but
        // buttons and text keep whatever bindAssessment or earlier binds left.
        if (showUseful) {
            holder.evaluatLayout.setVisibility(View.VISIBLE);
            // 问题有效
            if ("1".equals(entity.getScore())) {
                // A gray, disabled icon shows the recorded verdict and blocks a second rating. The
                // opposite button is hidden.
                holder.imgResolved.setImageResource(FeedbackDrawable.feedback_sdk_ic_comment_useful_gray);
                holder.imgResolved.setVisibility(View.VISIBLE);
                holder.imgResolved.setEnabled(false);
                holder.imgNoResolved.setVisibility(View.GONE);
                holder.fromContent.setText(context.getResources().getString(FeedbackString.feedback_sdk_question_details_evalua_yes));
            }
            // 问题无效
            if ("0".equals(entity.getScore())) {
                holder.imgNoResolved.setImageResource(FeedbackDrawable.feedback_sdk_ic_comment_useless_gray);
                holder.imgNoResolved.setVisibility(View.VISIBLE);
                holder.imgNoResolved.setEnabled(false);
                holder.imgResolved.setVisibility(View.GONE);
                holder.fromContent.setText(context.getResources().getString(FeedbackString.feedback_sdk_question_details_evalua_no));
            }
        }
    }

    /**
     * Builds a new FeedMediaAdapter on every bind and attaches it to the row's nested list.
     */
    public final void bindMedia(FeedbackMessageViewHolder holder, FeedBackResponse.ProblemEnity entity) {
        if (!FaqCommonUtils.isEmpty(entity.getMediaItemList())) {
            holder.questionImgList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            for (FeedMedia media : entity.getMediaItemList()) {
                // Linear search, so re-binding a row costs time in proportion to all media seen so
                // far, but adds nothing new.
                if (!attachIds.contains(media.getAttachId())) {
                    attachIds.add(media.getAttachId());
                    mediaList.add(media);
                }
            }
            FeedMediaAdapter mediaAdapter = new FeedMediaAdapter(context, new FeedMediaAdapter.MediaClickListener() {
                @Override
                public void onMediaClick(int position, ImageView imageView, RelativeLayout rlFailed, RelativeLayout rlProgress, ImageView imgFailed, String strUri, String attachId, long size, boolean bIsDownload) {
                    // A download request passes straight through. Any other tap searches the whole
                    // shared list by attach id, not by the row position, because buildMediaItems
                    // drops items without a local file and the indices shift.
                    if (listener != null) {
                        if (bIsDownload) {
                            listener.onMediaClick(strUri, attachId, imageView, rlFailed, rlProgress, imgFailed, size);
                        } else {
                            List<MediaItem> itemList = buildMediaItems(mediaList);
                            int index = indexOfAttachId(itemList, attachId);
                            // -1 means the tapped item has no local file or no stored entity, so
                            // the listener is not called.
                            if (index != -1) {
                                listener.onMediaDelete(itemList, index);
                            }
                        }
                    }
                }
            });
            holder.questionImgList.setLayoutManager(linearLayoutManager);
            holder.questionImgList.setAdapter(mediaAdapter);
            // The row's adapter gets the entity's full list, including attachments another row
            // already added to mediaList.
            mediaAdapter.setItems(entity.getMediaItemList());
        } else {
            holder.questionImgList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the support reply's single picture in its own list. Tap handling matches bindMedia, so
     * a preview spans the row's media and every other row's media.
     */
    public final void bindPicture(FeedbackMessageViewHolder holder, FeedBackResponse.ProblemEnity entity) {
        if (entity.getPicURL() != null) {
            List<FeedMedia> picList = new ArrayList<>();
            holder.replayImgList.setVisibility(View.VISIBLE);
            // The reply picture always joins picList, and so the row's list. Only the shared
            // mediaList is de-duplicated.
            picList.add(entity.getPicURL());
            if (!attachIds.contains(entity.getPicURL().getAttachId())) {
                attachIds.add(entity.getPicURL().getAttachId());
                mediaList.add(entity.getPicURL());
            }
            holder.replayImgList.setLayoutManager(new LinearLayoutManager(context));
            FeedbackMediaAdapter picAdapter = new FeedbackMediaAdapter(context, new FeedbackMediaAdapter.OnMediaActionListener() {
                @Override
                public void onMediaAction(int position, ImageView imageView, RelativeLayout rlFailed, RelativeLayout rlProgress, ImageView imgFailed, String strUri, String attachId, long size, boolean bIsDownload) {
                    if (listener != null) {
                        if (bIsDownload) {
                            listener.onMediaClick(strUri, attachId, imageView, rlFailed, rlProgress, imgFailed, size);
                        } else {
                            List<MediaItem> itemList = buildMediaItems(mediaList);
                            int index = indexOfAttachId(itemList, attachId);
                            if (index != -1) {
                                listener.onMediaDelete(itemList, index);
                            }
                        }
                    }

                }
            });
            holder.replayImgList.setAdapter(picAdapter);
            picAdapter.setItems(picList);
        } else {
            holder.replayImgList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows active rating buttons only for an answered row that has no score yet and has
     * assessment enabled.
     */
    public final void bindAssessment(FeedbackMessageViewHolder holder, FeedBackResponse.ProblemEnity entity) {
        // 允许评价 且 客服回复 且 尚未评价
        boolean showAssessment = !TextUtils.isEmpty(entity.getAnswer())
                && TextUtils.isEmpty(entity.getScore())
                && ModuleConfigUtils.feedbackAssessmentEnabled(assessmentEnabled);
        if (showAssessment) {
            // The answer's line count is known only after layout, so the check runs just before
            // drawing.
            holder.evaluatContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the check run once per bind and not on every
                    // frame.
                    holder.evaluatContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = holder.evaluatContent.getLineCount();
                    // An answer wrapping to 3 or more lines stacks the rating controls below it.
                    // An answer with 1 or 2 lines keeps them beside it.
                    if (lineCount >= 3) {
                        holder.evaluatContainer.setOrientation(LinearLayout.VERTICAL);
                    } else {
                        holder.evaluatContainer.setOrientation(LinearLayout.HORIZONTAL);
                    }
                    // Returning false cancels this draw pass, so the row is drawn next with the
                    // new orientation and not first with the old one.
                    return false;
                }

            });
            holder.imgNoResolved.setVisibility(View.VISIBLE);
            holder.imgResolved.setVisibility(View.VISIBLE);
            // A holder reused from a rated row has gray, disabled buttons and the rating text.
            holder.imgResolved.setImageResource(FeedbackDrawable.feedback_sdk_ic_comment_useful_blue);
            holder.imgResolved.setEnabled(true);
            holder.imgNoResolved.setImageResource(FeedbackDrawable.feedback_sdk_ic_comment_useless_blue);
            holder.imgNoResolved.setEnabled(true);
            holder.fromContent.setText(context.getResources().getString(FeedbackString.feedback_sdk_evaluate_question));
            holder.imgResolved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when NoDoubleClickUtil reports a repeated tap, so one rating
                    // is not sent twice.
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        // Carries the row's buttons, text, area and problem id so the listener can
                        // change this row's rating display itself.
                        FeedbackViewEntity viewEntity = new FeedbackViewEntity();
                        viewEntity.setIvYes(holder.imgResolved);
                        viewEntity.setIvNo(holder.imgNoResolved);
                        viewEntity.setTextView(holder.fromContent);
                        viewEntity.setView(holder.evaluatLayout);
                        viewEntity.setProblemId(entity.getProblemId());
                        listener.onAssessYes(viewEntity);
                    }

                }
            });
            holder.imgNoResolved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick(v)) {
                        return;
                    }
                    if (listener != null) {
                        FeedbackViewEntity viewEntity = new FeedbackViewEntity();
                        viewEntity.setIvYes(holder.imgResolved);
                        viewEntity.setIvNo(holder.imgNoResolved);
                        viewEntity.setTextView(holder.fromContent);
                        viewEntity.setView(holder.evaluatLayout);
                        viewEntity.setProblemId(entity.getProblemId());
                        listener.onAssessNo(viewEntity);
                    }

                }
            });
        } else {
            // 无需评价时隐藏评价按钮
            holder.imgResolved.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Linear scan by attach id. attachId must be non-null, since equals is called on it.
     */
    public final int indexOfAttachId(List<MediaItem> itemList, String attachId) {
        for (int i = 0; i < itemList.size(); i++) {
            if (attachId.equals(itemList.get(i).attachId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Turns FeedMedia into MediaItem for media that are stored locally. For each item it looks up
     * the MediaEntity by attach id and uses path if that file exists, otherwise cache. It skips
     * the item when there is no entity or neither file exists, so the result can be shorter than
     * the input.
     */
    public final List<MediaItem> buildMediaItems(List<FeedMedia> mediaList) {
        List<MediaItem> mediaItemList = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            FeedMedia mediaItem = mediaList.get(i);
            MediaEntity imageEntity = MediaDataManager.getInstance(context).getMediaEntityByAttach(mediaItem.getAttachId());
            if (imageEntity != null) {
                String strPath;
                if (new File(imageEntity.path).exists()) {
                    strPath = imageEntity.path;
                } else if (new File(imageEntity.cache).exists()) {
                    strPath = imageEntity.cache;
                } else {
                    strPath = null;
                }
                if (!TextUtils.isEmpty(strPath)) {
                    String mimeType = MimeType.getSuffixFromUrl(imageEntity.url);
                    Long duration = imageEntity.duration;
                    // Images can have no stored duration; 0 is used then.
                    if (duration == null) {
                        duration = 0L;
                    }
                    // The size string must hold a decimal number, or Long.parseLong throws
                    // NumberFormatException and the whole tap fails.
                    MediaItem item = new MediaItem(context, mimeType, strPath, Long.parseLong(mediaItem.getSize()), duration, mediaItem.getAttachId());
                    mediaItemList.add(item);
                }
            }
        }
        return mediaItemList;
    }

    /**
     * Gson deserializer that builds a Uri from a JSON string value using Uri.parse.
     */
    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement element, Type arg1, JsonDeserializationContext context)
                throws JsonParseException {
            return Uri.parse(element.getAsString());
        }
    }

    /**
     * Callbacks from this adapter's rows. The media callbacks receive the tapped view and its
     * failure and progress views so the receiver can update them.
     */
    public interface FeedDetailListener {
        void onMediaClick(String strUri, String attachId, ImageView imageView, RelativeLayout rlFailed, RelativeLayout rlProgress, ImageView imgFailed, long size);

        void onMediaDelete(List<MediaItem> mediaItemList, int position);

        void onAssessYes(FeedbackViewEntity viewEntity);

        void onAssessNo(FeedbackViewEntity viewEntity);
    }
}
