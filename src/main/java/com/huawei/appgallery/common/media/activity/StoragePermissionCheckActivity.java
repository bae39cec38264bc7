/*
 * Shows nothing itself: it checks storage permission and then passes a media-selection request to
 * another module. onCreate lays out an invisible page and calls requestPermission. If
 * PermissionUtils.checkPermissions returns true, a StoragePermissionObserver is registered under
 * TAG and the system dialog is shown; otherwise selection starts at once. The observer either
 * starts selection or finishes the activity. startMediaSelectActivity copies the caller's protocol
 * into one made by the "MediaSelectImpl" module, then hands back only a successful result before
 * finishing.
 */
package com.huawei.appgallery.common.media.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.huawei.appgallery.common.media.MediaLog;
import com.huawei.appgallery.common.media.R;
import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.foundation.ui.framework.activity.AbstractBaseActivity;

import unnamed.ActivityResultDispatcher;
import unnamed.BasePermissionObserver;
import unnamed.ButtonActionListener;
import unnamed.ComponentRouter;
import unnamed.ExtraBinding;
import unnamed.IntentExtrasReader;
import unnamed.PermissionObserverManager;
import unnamed.PermissionUtils;
import unnamed.ResultBuilder;
import unnamed.StartForResultCallback;
import unnamed.UiModule;

@ExtraBinding(alias = "MediaSelect",
        protocol = IMediaSelectProtocol.class,
        result = IMediaSelectResult.class)
public class StoragePermissionCheckActivity extends AbstractBaseActivity {
    /**
     * Key under which the observer is registered with and removed from PermissionObserverManager,
     * so every path through the observer uses the same name.
     */
    public static final String TAG = "StoragePermissionCheckA";

    /**
     * Reads this activity's intent extras; startMediaSelectActivity casts its getExtra() to
     * IMediaSelectProtocol.
     */
    public IntentExtrasReader delegate = IntentExtrasReader.of(this);

    /**
     * Inner class so its callbacks can start selection on, or finish, the enclosing activity.
     */
    public class StoragePermissionObserver extends BasePermissionObserver {
        private StoragePermissionObserver(Activity activity) {
            super(activity);
        }

        @Override
        public int getPermissionRequestCode() {
            // Must stay equal to the 16 passed to getPermissions, checkPermissions and
            // requestPermissions in requestPermission.
            return 16;
        }

        @Override
        public void onRequestPermissionsResult(@Nullable Activity activity,
                                               int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Each outcome unregisters first, so the observer is dropped after one answer.
            PermissionObserverManager.getInstance().unregister(TAG);
            boolean isGranted = grantResults.length > 0;
            // A single denied entry rejects the whole request. An empty grantResults array leaves
            // isGranted false, so the activity finishes.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    isGranted = false;
                    break;
                }
            }

            if (isGranted) {
                StoragePermissionCheckActivity.this.startMediaSelectActivity();
            } else {
                StoragePermissionCheckActivity.this.finish();
            }
        }

        @Override
        public void showGuideDialog(Activity activity, @NonNull String[] permissions,
                                    @Nullable ButtonActionListener btnActionListener) {
            // The listener passed to the dialog is built here, so both confirm and cancel close
            // this activity; neutral does nothing.
            PermissionObserverManager.getInstance().unregister(TAG);
            super.showGuideDialog(activity, permissions, new ButtonActionListener() {
                @Override
                public void performConfirm() {
                    StoragePermissionCheckActivity.this.finish();
                }

                @Override
                public void performCancel() {
                    StoragePermissionCheckActivity.this.finish();
                }

                @Override
                public void performNeutral() {

                }
            });
        }

        @Override
        public void unregisterObserver() {
            PermissionObserverManager.getInstance().unregister(TAG);
        }
    }

    private void requestPermission() {
        String[] requirePermission = PermissionUtils.getPermissions(16);
        if (PermissionUtils.checkPermissions(requirePermission, this, false, 16)) {
            // request
            PermissionObserverManager.getInstance().register(TAG, new StoragePermissionObserver(this));
            ActivityCompat.requestPermissions(this, requirePermission, 16);
        } else {
            startMediaSelectActivity();
        }
    }

    private void startMediaSelectActivity() {
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) delegate.getExtra();
        // Looks up the "Media" component and creates its "MediaSelectImpl" module; the module's
        // target protocol is filled in field by field below.
        UiModule mediaSelectImplModule = ComponentRouter.getInstance().lookup("Media").createModule("MediaSelectImpl");
        IMediaSelectProtocol uiProtocol = (IMediaSelectProtocol)mediaSelectImplModule.createTarget();
        uiProtocol.setMediaType(protocol.getMediaType());
        uiProtocol.setMimeTyes(protocol.getMimeTyes());
        uiProtocol.setMaxSelectSize(protocol.getMaxSelectSize());
        uiProtocol.setMaxSelectFileSize(protocol.getMaxSelectFileSize());
        uiProtocol.setSelectedImages(protocol.getSelectedImages());
        uiProtocol.setCheckFileExtendNames(protocol.getCheckFileExtendNames());
        uiProtocol.setSelectForHeadImg(protocol.getSelectForHeadImg());
        // Only RESULT_OK with a non-null response sets a result. Every other case still finishes,
        // so the caller receives Android's default RESULT_CANCELED.
        ActivityResultDispatcher.getInstance()
                .startForResult(this, mediaSelectImplModule, new StartForResultCallback<IMediaSelectResult>() {
                    @Override
                    public void onResult(int resultCode, IMediaSelectResult response) {
                        if (resultCode == Activity.RESULT_OK && response != null) {
                            ResultBuilder builder = ResultBuilder.create(StoragePermissionCheckActivity.this);
                            ((IMediaSelectResult) builder.getResult()).setSelectedMedias(response.getSelectedMedias());
                            getActivity().setResult(RESULT_OK, builder.build());
                        }
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before any content view, because a window feature must
        // be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A restored instance closes at once instead of asking for permission a second time.
        if (savedInstanceState != null) {
            MediaLog.LOG.i(TAG, "onCreate hasOpen, do nothing");
            finish();
            return;
        }

        // The fully transparent view and background keep the page invisible behind the permission
        // dialog.
        View view = new View(this);
        view.setAlpha(0);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        requestPermission();
    }

}
