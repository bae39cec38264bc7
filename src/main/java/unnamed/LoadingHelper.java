package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Drives a loading layout (LayoutRes.loading_fragment): the loading bar while a page loads, and
 * on failure a tip that says why and retries when clicked.
 */
public class LoadingHelper implements FloatDialog {

    private static final String TAG = "LoadingHelper";

    /** Result code of a failed request that had no network. */
    public static final int CODE_NO_NETWORK = 3;

    public View rootView;

    public View loadingBar;

    public View tipsView;

    public View.OnClickListener retryListener;

    public boolean showing = false;

    public boolean fromAppDetail = false;

    /** Whether the loading layout may be shown at all. */
    public boolean enabled = true;

    public LoadingHelper() {
    }

    public LoadingHelper(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFromAppDetail(boolean fromAppDetail) {
        this.fromAppDetail = fromAppDetail;
    }

    public void bindView(View view) {
        this.rootView = view;
        if (view == null) {
            return;
        }
        this.loadingBar = view.findViewById(IdRes2.loadingBar_layout);
        this.tipsView = view.findViewById(IdRes2.tips);
        if (tipsView != null) {
            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        show();
                        retryListener.onClick(v);
                    }
                }
            });
        }
        show();
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setButtonListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }

    /**
     * Shows the failure tip for a request's result code.
     */
    @Override
    public void setOffset(int resultCode) {
        Logger2.info(TAG, "load failed, resultCode = " + resultCode);
        if (rootView == null) {
            return;
        }
        showing = true;
        rootView.setVisibility(View.VISIBLE);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (tipsView != null) {
            tipsView.setVisibility(View.VISIBLE);
            if (tipsView instanceof TextView) {
                ((TextView) tipsView).setText(resultCode == CODE_NO_NETWORK
                        ? StringIds.no_available_network_prompt_toast : StringIds.connect_server_fail_prompt_toast);
            }
        }
    }

    @Override
    public void show() {
        if (rootView == null || !enabled) {
            return;
        }
        showing = true;
        rootView.setVisibility(View.VISIBLE);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        showing = false;
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(LayoutRes.loading_fragment, null);
        bindView(view);
        return view;
    }
}
