/*
 * A transparent activity that launches the image picker for a web page and reports the outcome
 * through JsCallbackDispatcher under the callback id from its intent. onCreate checks the intent
 * and starts the picker; the result callback dispatches the selection and finishes the activity.
 * The started flag is kept in the saved instance state so a recreated instance does not start a
 * second picker.
 */
package com.huawei.appgallery.agwebview.choosefile;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

import unnamed.ActivityResultCallback;
import unnamed.ActivityResultDispatcher;
import unnamed.ComponentRouter;
import unnamed.DrawableRes4;
import unnamed.JsCallbackDispatcher;
import unnamed.StringUtils;
import unnamed.UiModule;
import unnamed.WebViewLogger;

public class WebViewTransferActivity extends AbstractBaseActivity {
    /**
     * Read from the oper_type extra; only 1 starts the picker, any other value finishes at once.
     */
    public int operType = 1;
    public boolean singleChoice = false;
    public String callbackId = null;
    /**
     * True once the picker has been launched; saved and restored under has_start_selected.
     */
    public boolean mediaSelectStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WebViewLogger.INSTANCE.debug("WebViewTransferActivity", "onCreate");
        // Requested before super.onCreate, because window features must be set before any content
        // is added.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (savedInstanceState != null) {
            mediaSelectStarted = savedInstanceState.getBoolean("has_start_selected", false);
        }
        // A recreated instance whose picker was already launched finishes at once.
        if (mediaSelectStarted) {
            finish();
            return;
        }
        // An invisible view and a transparent window background keep the activity from showing
        // anything over the caller.
        View view = new View(WebViewTransferActivity.this);
        view.setAlpha(0.0f);
        WebViewTransferActivity.this.setContentView(view);
        WebViewTransferActivity.this.getWindow().setBackgroundDrawableResource(DrawableRes4.transparent);

        SafeIntent intent = new SafeIntent(getIntent());
        operType = intent.getIntExtra("oper_type", 1);
        callbackId = intent.getStringExtra("callbackid");
        // Without a callback id the result cannot be routed back, so the activity ends without
        // picking.
        if (StringUtils.isEmpty(callbackId)) {
            WebViewLogger.INSTANCE.error("WebViewTransferActivity", "error no callbackID");
            finish();
            return;
        }
        if (operType == 1) {
            singleChoice = intent.getBooleanExtra("choosefile_single", true);
            startMediaSelectActivity();
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("has_start_selected", mediaSelectStarted);
    }

    public final void startMediaSelectActivity() {
        final UiModule module = ComponentRouter.getInstance().lookup("Media").createUIModule("MediaSelect");
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) module.createTarget();
        protocol.setMediaType("image");
        protocol.setMimeTyes(new String[]{"image/jpeg", "image/jpg", "image/png"});
        // With single choice, which defaults to true, at most one image can be picked; otherwise
        // no limit is set here.
        if (singleChoice) {
            protocol.setMaxSelectSize(1);
        }
        mediaSelectStarted = true;
        ActivityResultDispatcher.getInstance().startForResult(this, module, new ActivityResultCallback<IMediaSelectResult>() {
            @Override
            public void onResult(int resultCode, IMediaSelectResult mediaSelectResult) {
                List mediaList = null;
                // The list stays null when the picker is cancelled or returns no result, and is
                // dispatched that way.
                if (resultCode == RESULT_OK && mediaSelectResult != null) {
                    mediaList = mediaSelectResult.getSelectedMedias();
                }
                JsCallbackDispatcher.getInstance().dispatch(1000, resultCode, getCallbackId(WebViewTransferActivity.this), mediaList);
                WebViewTransferActivity.this.finish();
            }
        });
    }

    public static String getCallbackId(WebViewTransferActivity webViewTransferActivity) {
        return webViewTransferActivity.callbackId;
    }
}
