package com.huawei.agconnect.ui.base;

import com.huawei.agconnect.ui.view.CustomFragmentTitleBar;
import com.huawei.commonui.baseui.AgcBaseFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Base of the app's secondary pages. It is the click callback of the page's title bar: the back
 * arrow finishes the page unless the page says otherwise; the notify button and a double click do
 * nothing unless the page handles them. getSafeIntent wraps the starting intent so that reading a
 * malformed extra does not throw.
 */
public abstract class AgcBaseActivity extends AgcBaseFragmentActivity
        implements CustomFragmentTitleBar.TitleBarClickCallback {

    public SafeIntent getSafeIntent() {
        return new SafeIntent(getIntent());
    }

    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * Only pages with a notify button in their title bar override this.
     */
    @Override
    public void onClickNotify() {
    }

    /**
     * Only pages that scroll to the top on a title double click override this.
     */
    @Override
    public void onDoubleClick() {
    }
}
