/*
 * Shows a network error message that starts hidden and asks a registered callback to reload when
 * tapped anywhere; the host must make it visible and set the text and callback.
 */
package com.huawei.agconnect.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.connect.R;

public class NetworkErrorView extends LinearLayout {

    public TextView networkErrorText;

    /**
     * Set through setNetworkRefreshCallback and may stay null.
     */
    public NetworkRefreshCallback networkRefreshCallback;

    public NetworkErrorView(Context context) {
        this(context, null);
    }

    public NetworkErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.network_error_layout, this, true);

        networkErrorText = (TextView) layout.findViewById(R.id.network_error_tip);
        // inflate with attachToRoot returns this view, so the listener covers the whole view; taps
        // before a callback is set do nothing.
        layout.setOnClickListener(v -> {
            if (networkRefreshCallback != null) {
                networkRefreshCallback.refreshLayout();
            }
        });
        // Starts hidden, and nothing in this class makes it visible again.
        setVisibility(GONE);
    }

    public void setNetworkErrorText(String networkErrorText) {
        this.networkErrorText.setText(networkErrorText);
    }

    public void setNetworkRefreshCallback(NetworkRefreshCallback networkRefreshCallback) {
        this.networkRefreshCallback = networkRefreshCallback;
    }

    public interface NetworkRefreshCallback {
        void refreshLayout();
    }
}
