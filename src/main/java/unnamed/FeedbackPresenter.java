/*
 * Sends feedback requests for a view and hands each network result to the matching view method:
 * posting a rating, loading the replies for a problem, loading one problem's detail and
 * downloading a file. ctx is cast to Activity for every request, so setContext must have set an
 * Activity before any of them runs. On a 401 error, when
 * FaqSdk.getISdk().haveSdkErr("accessToken") is true, each path registers an update listener and
 * then asks the SDK to refresh the token. The listener resends the same request once with the new
 * token. The retry's outcome goes straight to the view with no further refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.faq.base.network.FaqRequestManager;
import com.huawei.phoneservice.faq.base.network.FaqWebServiceException;
import com.huawei.phoneservice.faq.base.util.BaseSdkUpdateRequest;
import com.huawei.phoneservice.faq.base.util.FaqCommonUtils;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.faq.base.util.FaqStringUtil;
import com.huawei.phoneservice.faq.base.util.VideoCallBack;
import com.huawei.phoneservice.feedback.entity.FeedBackNoDataResponse;
import com.huawei.phoneservice.feedback.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedback.entity.FeedBackRequest;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.entity.FeedbackViewEntity;
import com.huawei.phoneservice.feedback.network.FeedbackWebApis;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

public class FeedbackPresenter extends BasePresenter<FeedbackView> implements ServiceMarker {
    /**
     * Shared by every request method; it stays null until setContext is called.
     */
    public Context ctx;
    private Gson gson = new Gson();
    private FaqRequestManager requestManager = new FaqRequestManager();
    public FeedbackPresenter(FeedbackView view) { super(view); }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    public void setContext(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Posts the rating and passes calledFromRunnable and feedbackViewEntity through unchanged to
     * onRateSuccess or onRateFailed; the request object is kept so the token retry can resend it.
     */
    public void submitRate(FeedBackRateRequest request, boolean calledFromRunnable,
                           FeedbackViewEntity feedbackViewEntity) {
        // The cast needs ctx to be an Activity; any other Context makes it throw
        // ClassCastException here.
        FeedbackWebApis.getProblemSuggestApi()
                .postRate((Activity) ctx, request).start(new RateCallback(this,
                calledFromRunnable, feedbackViewEntity, request));
    }

    /**
     * Result handler for the first rating post; it stores the presenter and the caller's values
     * explicitly so the nested retry classes can reach them through rateCallback.
     */
    private class RateCallback implements FaqRequestManager.Callback<FeedBackNoDataResponse> {
        private final FeedbackPresenter feedbackPresenter;
        private final boolean calledFromRunnable;
        private final FeedbackViewEntity feedbackViewEntity;
        private final FeedBackRateRequest request;

        @Override
        public void onResult(Throwable throwable, FeedBackNoDataResponse feedBackNoDataResponse) {
            // Success needs only a null throwable; the response carries no data and is not read.
            if (throwable == null) {
                feedbackPresenter.view.onRateSuccess(calledFromRunnable, feedbackViewEntity);
            } else {
                // On 401, refresh the access token and retry the request once
                if (throwable instanceof FaqWebServiceException &&
                        ((FaqWebServiceException) throwable).errorCode == 401 &&
                        FaqSdk.getISdk().haveSdkErr("accessToken")) {
                    // The listener is registered before onSdkErr so that it is already listening
                    // when the refreshed token is reported back.
                    FaqSdk.getISdk().registerUpdateListener(new RateRetryTask(this, request));
                    // Asks the SDK to refresh the token, passing the value SdkProblemManager holds
                    // under the "accessToken" key.
                    FaqSdk.getISdk().onSdkErr("accessToken",
                            SdkProblemManager.getSdk().getSdk("accessToken"));
                } else {
                    // Any other error, including a 401 when haveSdkErr("accessToken") is false,
                    // ends as a failed rating with no retry.
                    feedbackPresenter.view.onRateFailed(feedbackViewEntity);
                }
            }
        }

        public RateCallback(FeedbackPresenter feedbackPresenter, boolean calledFromRunnable, FeedbackViewEntity feedbackViewEntity, FeedBackRateRequest request) {
            this.feedbackPresenter = feedbackPresenter;
            this.calledFromRunnable = calledFromRunnable;
            this.feedbackViewEntity = feedbackViewEntity;
            this.request = request;
        }

        /**
         * Waits for the token refresh, then resends the original rating request once.
         */
        private class RateRetryTask extends BaseSdkUpdateRequest<FeedBackRateRequest> {
            private final RateCallback rateCallback;

            public RateRetryTask(RateCallback rateCallback, FeedBackRateRequest request) {
                // Hands the request to the base class, which passes it back as the last argument
                // of onCallback.
                super(request);
                this.rateCallback = rateCallback;
            }

            @Override
            public void onCallback(String s, String errorMsg, String newAccessToken, FeedBackRateRequest request) {
                // Callbacks for other keys are ignored and leave the listener registered.
                if ("accessToken".equals(s)) {
                    // Unregistering before resending keeps a later token update from posting the
                    // rating a second time.
                    FaqSdk.getISdk().unregisterUpdateListener(this);
                    // The request is updated in place, so the resent body matches the first one
                    // except for the token.
                    request.setAccessToken(newAccessToken);
                    FeedbackWebApis.getProblemSuggestApi()
                            .postRate((Activity) rateCallback.feedbackPresenter.ctx,
                                    request).start(new RateRetryCallback(this));
                }
            }

            /**
             * Handles the resent post; unlike RateCallback it never refreshes again, so a second
             * 401 becomes onRateFailed.
             */
            private class RateRetryCallback implements FaqRequestManager.Callback<FeedBackNoDataResponse> {
                private final RateRetryTask rateRetryTask;

                public RateRetryCallback(RateRetryTask rateRetryTask) {
                    this.rateRetryTask = rateRetryTask;
                }

                @Override
                public void onResult(Throwable throwable, FeedBackNoDataResponse feedBackNoDataResponse) {
                    if (throwable == null) {
                        // Reports success with the values the caller passed to submitRate, reached
                        // through the chain back to RateCallback.
                        rateRetryTask.rateCallback.feedbackPresenter.view.onRateSuccess(rateRetryTask.rateCallback.calledFromRunnable,
                                rateRetryTask.rateCallback.feedbackViewEntity);
                    } else {
                        rateRetryTask.rateCallback.feedbackPresenter.view.onRateFailed(
                                rateRetryTask.rateCallback.feedbackViewEntity);
                    }
                }
            }
        }
    }

    /**
     * Loads the replies for a problem; a non-empty list fills the list view, and every other
     * outcome shows the empty view.
     */
    public void loadFeedBackList(final FeedBackRequest feedBackRequest) {
        // The problem is marked read before the request is sent, so it stays marked even if
        // loading fails.
        SdkProblemManager.getManager().setRead(this.ctx, feedBackRequest.getProblemId(), null);
        FeedbackWebApis.getProblemSuggestApi().getFeedBackList((Activity) ctx, feedBackRequest)
                .start(new FaqRequestManager.Callback<FeedBackResponse>() {
                    @Override
                    public void onResult(Throwable throwable, FeedBackResponse feedBackResponse) {
                        if (throwable == null) {
                            // A null response and an empty data list both count as no data.
                            if (feedBackResponse != null && !FaqCommonUtils.isEmpty(feedBackResponse.getDataList())) {
                                view.setListView(feedBackResponse.getDataList());
                            } else {
                                view.showEmptyView();
                            }
                        } else {
                            // On 401, refresh the access token and retry the request once
                            if (throwable instanceof FaqWebServiceException &&
                                    ((FaqWebServiceException) throwable).errorCode == 401 &&
                                    FaqSdk.getISdk().haveSdkErr("accessToken")) {
                                // Anonymous listener with the same refresh-and-retry-once pattern
                                // as RateRetryTask; it receives feedBackRequest back as request.
                                FaqSdk.getISdk().registerUpdateListener(new BaseSdkUpdateRequest<FeedBackRequest>(feedBackRequest) {
                                    @Override
                                    public void onCallback(String s, String errorMsg, String newAccessToken, FeedBackRequest request) {
                                        if ("accessToken".equals(s)) {
                                            // Removed before resending, so only one retry is sent
                                            // per refresh.
                                            FaqSdk.getISdk().unregisterUpdateListener(this);
                                            request.setAccessToken(newAccessToken);
                                            FeedbackWebApis.getProblemSuggestApi().getFeedBackList(
                                                    (Activity) ctx, request).start(
                                                    new FaqRequestManager.Callback<FeedBackResponse>() {
                                                        @Override
                                                        public void onResult(Throwable throwable, FeedBackResponse feedBackResponse) {
                                                            // After the retry, any failure, including a second
                                                            // 401 or a null response, shows the empty view. An
                                                            // empty list also shows the empty view.
                                                            if (throwable == null && feedBackResponse != null
                                                                    && !FaqCommonUtils.isEmpty(feedBackResponse.getDataList())) {
                                                                view.setListView(feedBackResponse.getDataList());
                                                            } else {
                                                                view.showEmptyView();
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                                // Runs after the listener is registered, in the same order as in
                                // RateCallback.
                                FaqSdk.getISdk().onSdkErr("accessToken",
                                        SdkProblemManager.getSdk().getSdk("accessToken"));
                            } else {
                                // Errors other than a refreshable 401 show the empty view, not an
                                // error view.
                                view.showEmptyView();
                            }
                        }
                    }
                });
    }

    /**
     * Delegates the download to SdkProblemManager, which reports through videoCallBack; like the
     * other requests it needs ctx to be an Activity.
     */
    public void downloadFile(String fileName, VideoCallBack videoCallBack, String filePath, final String title) {
        SdkProblemManager.getManager().downLoadFile((Activity)this.ctx, fileName, videoCallBack, filePath);
    }

    /**
     * Loads one problem's detail; empty data becomes EMPTY_DATA_ERROR and a failed request goes to
     * setThrowableView.
     */
    public void loadProblemDetail(final FeedBackRequest feedBackRequest) {
        FeedbackWebApis.getProblemSuggestApi().getDataFromDetail(((Activity) ctx), feedBackRequest)
                .start(new FaqRequestManager.Callback<FeedBackResponse.ProblemEnity>() {
                    @Override
                    public void onResult(Throwable throwable, FeedBackResponse.ProblemEnity problemEnity) {
                        if (throwable == null) {
                            // A present entity with an empty problem id is treated the same as a
                            // null entity.
                            if (problemEnity == null || FaqStringUtil.isEmpty(problemEnity.getProblemId())) {
                                view.setErrorView(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                            } else {
                                view.setDetailView(problemEnity);
                            }
                        } else {
                            // On 401, refresh the access token and retry the request once
                            if (throwable instanceof FaqWebServiceException &&
                                    ((FaqWebServiceException) throwable).errorCode == 401 &&
                                    FaqSdk.getISdk().haveSdkErr("accessToken")) {
                                // The same refresh-and-retry-once listener as in loadFeedBackList,
                                // here resending getDataFromDetail.
                                FaqSdk.getISdk().registerUpdateListener(new BaseSdkUpdateRequest<FeedBackRequest>(feedBackRequest) {
                                    @Override
                                    public void onCallback(String s, String errorMsg, String newAccessToken, FeedBackRequest request) {
                                        if ("accessToken".equals(s)) {
                                            FaqSdk.getISdk().unregisterUpdateListener(this);
                                            request.setAccessToken(newAccessToken);
                                            FeedbackWebApis.getProblemSuggestApi().getDataFromDetail(
                                                    (Activity) ctx, request).start(
                                                    new FaqRequestManager.Callback<FeedBackResponse.ProblemEnity>() {
                                                        @Override
                                                        public void onResult(Throwable throwable, FeedBackResponse.ProblemEnity result) {
                                                            if (throwable == null) {
                                                                // On the retry only a null result counts as empty
                                                                // data; an entity with an empty problem id goes to
                                                                // setDetailView.
                                                                if (result == null) {
                                                                    view.setErrorView(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
                                                                } else {
                                                                    view.setDetailView(result);
                                                                }
                                                            } else {
                                                                // A second failure, including another 401, is shown
                                                                // as it is, with no further refresh.
                                                                view.setThrowableView(throwable);
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                                FaqSdk.getISdk().onSdkErr("accessToken",
                                        SdkProblemManager.getSdk().getSdk("accessToken"));
                            } else {
                                // Errors other than 401, or a 401 when haveSdkErr("accessToken")
                                // is false, are shown directly.
                                view.setThrowableView(throwable);
                            }
                        }
                    }
                });
    }
}
