package unnamed;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;
import com.huawei.phoneservice.feedback.entity.FeedBackResponse;
import com.huawei.phoneservice.feedback.entity.FeedbackViewEntity;

import java.util.List;

/**
 * The feedback screens as FeedbackPresenter sees them: the list of the user's problems, one
 * problem's conversation, and the outcome of rating an answer.
 */
public interface FeedbackView {
    /**
     * Shows the user's problems (never empty).
     */
    void setListView(List<FeedBackResponse.ProblemEnity> problems);

    /**
     * Shows that the user has no problems yet, or that the list could not be loaded.
     */
    void showEmptyView();

    /**
     * Shows one problem's conversation.
     */
    void setDetailView(FeedBackResponse.ProblemEnity problem);

    /**
     * Shows an error state of the detail screen, e.g. EMPTY_DATA_ERROR when the problem was not
     * found.
     */
    void setErrorView(FaqConstants.FaqErrorCode errorCode);

    /**
     * Shows the failure of loading the detail screen.
     */
    void setThrowableView(Throwable throwable);

    /**
     * The rating was sent; calledFromRunnable tells whether it was sent again after a retry
     * scheduled by the screen.
     */
    void onRateSuccess(boolean calledFromRunnable, FeedbackViewEntity viewEntity);

    void onRateFailed(FeedbackViewEntity viewEntity);
}
