// Stand-in for the feedback SDK's feedback page (opened by SdkProblemManager.gotoFeedback through
// the action com.huawei.phoneservice.feedback.action.FEEDBACK): a problem with a description, a
// style and attached pictures (picked through the app's Media module) is sent to the feedback
// server, and the user's earlier problems and one problem's conversation are shown, all with the
// app's own feedback adapters and FeedbackPresenter.
package com.huawei.phoneservice.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.connect.R;
import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.faq.base.network.FaqRequestManager;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;
import com.huawei.phoneservice.feedback.adapter.FeedDetailAdapter;
import com.huawei.phoneservice.feedback.adapter.FeedbackMediaAdapter;
import com.huawei.phoneservice.feedback.adapter.FeedbackStyleAdapter;
import com.huawei.phoneservice.feedback.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedback.entity.FeedBackRequest;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.entity.FeedBackStyle;
import com.huawei.phoneservice.feedback.entity.FeedBackSubmitRequest;
import com.huawei.phoneservice.feedback.entity.FeedMedia;
import com.huawei.phoneservice.feedback.entity.FeedbackViewEntity;
import com.huawei.phoneservice.feedback.entity.MediaEntity;
import com.huawei.phoneservice.feedback.network.FeedbackWebApis;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.MediaItem;
import com.huawei.phoneservice.feedback.utils.MediaDataManager;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ActivityResultCallback;
import unnamed.ActivityResultDispatcher;
import unnamed.ComponentRouter;
import unnamed.FeedbackListAdapter;
import unnamed.FeedbackPresenter;
import unnamed.FeedbackView;
import unnamed.UiModule;

public class ProblemFeedbackActivity extends Activity implements FeedbackView {
    private static final String TAG = "ProblemFeedbackActivity";

    private static final String LOCAL_ATTACH_PREFIX = "local-";

    private static final String[] PICTURE_MIME_TYPES = {"image/jpeg", "image/jpg", "image/png"};

    private static final long BYTES_PER_MB = 1024L * 1024L;

    private final List<FeedBackStyle> styles = new ArrayList<>();

    private final List<FeedMedia> attachments = new ArrayList<>();

    private FeedbackPresenter presenter;

    private FeedbackStyleAdapter styleAdapter;

    private FeedbackMediaAdapter mediaAdapter;

    private FeedbackListAdapter listAdapter;

    private FeedDetailAdapter detailAdapter;

    private EditText descView;

    private TextView statusView;

    private int maxFileCount;

    private int selectedStyle = -1;

    /**
     * The problem whose conversation is shown; null while the list of problems is shown.
     */
    private String openProblemId;

    private int localAttachSerial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback_standin_title);
        setContentView(R.layout.feedback_standin_activity);
        maxFileCount = getIntent().getIntExtra(SdkProblemManager.EXTRA_MAX_FILE_COUNT,
            SdkProblemManager.getMaxFileCount());
        presenter = new FeedbackPresenter(this);
        presenter.setContext(this);

        for (String name : getResources().getStringArray(R.array.feedback_standin_styles)) {
            FeedBackStyle style = new FeedBackStyle();
            style.styleName = name;
            styles.add(style);
        }
        styleAdapter = new FeedbackStyleAdapter(styles, this);
        styleAdapter.setListener(position -> selectedStyle = position);
        RecyclerView styleList = findViewById(R.id.feedback_standin_styles);
        styleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        styleList.setAdapter(styleAdapter);

        mediaAdapter = new FeedbackMediaAdapter(this, new FeedbackMediaAdapter.OnMediaActionListener() {
            @Override
            public void onMediaAction(int position, ImageView src, RelativeLayout rlSuccess,
                    RelativeLayout rlProgress, ImageView imageView, String url, String id, long fileSize,
                    boolean isResend) {
                // A tap on an attached picture takes it off the problem again.
                if (!isResend && position >= 0 && position < attachments.size()) {
                    attachments.remove(position);
                    mediaAdapter.setItems(attachments);
                }
            }
        });
        RecyclerView mediaList = findViewById(R.id.feedback_standin_media);
        mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mediaList.setAdapter(mediaAdapter);

        descView = findViewById(R.id.feedback_standin_desc);
        statusView = findViewById(R.id.feedback_standin_status);
        findViewById(R.id.feedback_standin_add).setOnClickListener(v -> pickPictures());
        findViewById(R.id.feedback_standin_submit).setOnClickListener(v -> submit());

        listAdapter = new FeedbackListAdapter();
        ListView problemList = findViewById(R.id.feedback_standin_list);
        problemList.setAdapter(listAdapter);
        problemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openProblem(listAdapter.getItem(position).getProblemId());
            }
        });

        detailAdapter = new FeedDetailAdapter(this, true);
        detailAdapter.setListener(new DetailListener());
        RecyclerView detailList = findViewById(R.id.feedback_standin_detail);
        detailList.setLayoutManager(new LinearLayoutManager(this));
        detailList.setAdapter(detailAdapter);
        detailList.setVisibility(View.GONE);

        loadProblems();
    }

    @Override
    public void onBackPressed() {
        if (openProblemId != null) {
            showProblems();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Opens the Media module's picker for the pictures still allowed.
     */
    public void pickPictures() {
        int left = maxFileCount - attachments.size();
        if (left <= 0) {
            showStatus(getString(R.string.feedback_standin_too_many_files, maxFileCount));
            return;
        }
        UiModule module = ComponentRouter.getInstance().lookup("Media").createUIModule("MediaSelect");
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) module.createTarget();
        protocol.setMediaType("image");
        protocol.setMimeTyes(PICTURE_MIME_TYPES);
        protocol.setMaxSelectSize(left);
        if (SdkProblemManager.getMaxImageSize() > 0) {
            protocol.setMaxSelectFileSize(SdkProblemManager.getMaxImageSize() * BYTES_PER_MB);
        }
        ActivityResultDispatcher.getInstance().startForResult(this, module,
            new ActivityResultCallback<IMediaSelectResult>() {
                @Override
                public void onResult(int resultCode, IMediaSelectResult result) {
                    if (resultCode != RESULT_OK || result == null || result.getSelectedMedias() == null) {
                        return;
                    }
                    List<String> paths = new ArrayList<>();
                    for (OriginalMediaBean bean : result.getSelectedMedias()) {
                        paths.add(bean.get_data_());
                    }
                    addAttachments(paths);
                }
            });
    }

    /**
     * Attaches the files; refused as a whole when the problem would then carry more files than
     * the SDK's limit.
     */
    public boolean addAttachments(List<String> paths) {
        if (attachments.size() + paths.size() > maxFileCount) {
            showStatus(getString(R.string.feedback_standin_too_many_files, maxFileCount));
            return false;
        }
        MediaDataManager mediaData = MediaDataManager.getInstance(this);
        for (String path : paths) {
            File file = new File(path);
            MediaEntity entity = new MediaEntity();
            entity.attachId = LOCAL_ATTACH_PREFIX + System.currentTimeMillis() + "-" + (++localAttachSerial);
            entity.path = path;
            mediaData.saveMediaEntity(entity);
            FeedMedia media = new FeedMedia();
            media.setAttachId(entity.attachId);
            media.setDownloadURL(path);
            media.setSize(String.valueOf(file.length()));
            attachments.add(media);
        }
        mediaAdapter.setItems(attachments);
        return true;
    }

    /**
     * Sends the problem. Refused without a description, and with more files than the limit.
     */
    public boolean submit() {
        String desc = descView.getText() == null ? "" : descView.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showStatus(getString(R.string.feedback_standin_desc_empty));
            return false;
        }
        if (attachments.size() > maxFileCount) {
            showStatus(getString(R.string.feedback_standin_too_many_files, maxFileCount));
            return false;
        }
        String style = selectedStyle >= 0 && selectedStyle < styles.size() ? styles.get(selectedStyle).styleName : "";
        FeedBackSubmitRequest request = new FeedBackSubmitRequest(accessToken(), desc, style);
        try {
            for (FeedMedia media : attachments) {
                File file = new File(media.getDownloadURL());
                request.addAttachment(file.getName(),
                    Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            Log.w(TAG, "attachment not readable: " + e.getMessage());
            showStatus(getString(R.string.feedback_standin_send_failed));
            return false;
        }
        FeedbackWebApis.getProblemSuggestApi().submitProblem(this, request)
            .start(new FaqRequestManager.Callback<FeedBackResponse.ProblemEnity>() {
                @Override
                public void onResult(Throwable throwable, FeedBackResponse.ProblemEnity problem) {
                    if (throwable != null || problem == null) {
                        showStatus(getString(R.string.feedback_standin_send_failed));
                        return;
                    }
                    descView.setText("");
                    attachments.clear();
                    mediaAdapter.setItems(attachments);
                    selectedStyle = -1;
                    styleAdapter.selectPosition(-1);
                    showStatus(getString(R.string.feedback_standin_sent, problem.getProblemId()));
                    loadProblems();
                }
            });
        return true;
    }

    /**
     * Shows the list of the user's problems, fetched again.
     */
    public void loadProblems() {
        openProblemId = null;
        presenter.loadFeedBackList(new FeedBackRequest(accessToken(), null));
    }

    /**
     * Shows one problem's conversation.
     */
    public void openProblem(String problemId) {
        openProblemId = problemId;
        presenter.loadFeedBackList(new FeedBackRequest(accessToken(), problemId));
    }

    private void showProblems() {
        findViewById(R.id.feedback_standin_detail).setVisibility(View.GONE);
        findViewById(R.id.feedback_standin_list).setVisibility(View.VISIBLE);
        loadProblems();
    }

    private String accessToken() {
        return SdkProblemManager.getSdk().getSdk("accessToken");
    }

    private void showStatus(String text) {
        statusView.setText(text);
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setListView(List<FeedBackResponse.ProblemEnity> problems) {
        if (openProblemId == null) {
            listAdapter.setResource(problems);
            listAdapter.notifyDataSetChanged();
            return;
        }
        // The conversation reads from the first message down.
        List<FeedBackResponse.ProblemEnity> conversation = new ArrayList<>(problems);
        Collections.sort(conversation, Comparator.comparing(
            (FeedBackResponse.ProblemEnity entity) -> String.valueOf(entity.getCreateTime())));
        detailAdapter.setItems(conversation);
        findViewById(R.id.feedback_standin_list).setVisibility(View.GONE);
        findViewById(R.id.feedback_standin_detail).setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        if (openProblemId == null) {
            listAdapter.setResource(new ArrayList<FeedBackResponse.ProblemEnity>());
            listAdapter.notifyDataSetChanged();
            statusView.setText(R.string.feedback_standin_no_feedback);
        } else {
            detailAdapter.setItems(new ArrayList<FeedBackResponse.ProblemEnity>());
            statusView.setText(R.string.feedback_standin_load_failed);
        }
    }

    @Override
    public void setDetailView(FeedBackResponse.ProblemEnity problem) {
        detailAdapter.setItems(Collections.singletonList(problem));
    }

    @Override
    public void setErrorView(FaqConstants.FaqErrorCode errorCode) {
        statusView.setText(R.string.feedback_standin_load_failed);
    }

    @Override
    public void setThrowableView(Throwable throwable) {
        statusView.setText(R.string.feedback_standin_load_failed);
    }

    @Override
    public void onRateSuccess(boolean calledFromRunnable, FeedbackViewEntity viewEntity) {
        if (openProblemId != null) {
            openProblem(openProblemId);
        }
    }

    @Override
    public void onRateFailed(FeedbackViewEntity viewEntity) {
        statusView.setText(R.string.feedback_standin_send_failed);
    }

    /**
     * The conversation's actions: downloading an attachment of an answer, and rating it.
     */
    private final class DetailListener implements FeedDetailAdapter.FeedDetailListener {
        @Override
        public void onMediaClick(final String strUri, final String attachId, ImageView imageView,
                RelativeLayout rlFailed, final RelativeLayout rlProgress, ImageView imgFailed, long size) {
            rlProgress.setVisibility(View.VISIBLE);
            final File target = new File(getCacheDir(), "feedback/" + attachId);
            presenter.downloadFile(strUri, new VideoCallBack() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    rlProgress.setVisibility(View.GONE);
                    MediaEntity entity = new MediaEntity();
                    entity.attachId = attachId;
                    entity.path = filePath;
                    entity.url = strUri;
                    MediaDataManager.getInstance(ProblemFeedbackActivity.this).saveMediaEntity(entity);
                    detailAdapter.notifyDataSetChanged();
                }

                @Override
                public void onDownloadFailed(Throwable throwable) {
                    rlProgress.setVisibility(View.GONE);
                    rlFailed.setVisibility(View.VISIBLE);
                }
            }, target.getPath(), null);
        }

        @Override
        public void onMediaDelete(List<MediaItem> mediaItemList, int position) {
            Log.i(TAG, "attachment " + position + " of " + mediaItemList.size() + " tapped");
        }

        @Override
        public void onAssessYes(FeedbackViewEntity viewEntity) {
            presenter.submitRate(new FeedBackRateRequest(accessToken(), viewEntity.getProblemId(), "1"), false,
                viewEntity);
        }

        @Override
        public void onAssessNo(FeedbackViewEntity viewEntity) {
            presenter.submitRate(new FeedBackRateRequest(accessToken(), viewEntity.getProblemId(), "0"), false,
                viewEntity);
        }
    }
}
