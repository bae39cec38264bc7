package unnamed;

import com.huawei.appmarket.service.infoflow.cards.bean.BaseInfoFlowCardBean;

/**
 * Decides whether an information flow card ends with a divider: every card but the last of the
 * page does, so the list does not end on a line.
 */
public final class InfoFlowDividerHelper {

    private InfoFlowDividerHelper() {
    }

    public static boolean needShowDivider(BaseInfoFlowCardBean bean) {
        return bean != null && !bean.isPageLast;
    }
}
