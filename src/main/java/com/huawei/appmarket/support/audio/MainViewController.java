/*
 * Lifecycle observer that shows a floating audio-play button in the activity that owns the
 * currently playing media and hides it in the others. Activity ids come from ReportHeaderFactory,
 * and resumed activities and created buttons are both kept weakly in SparseArrays keyed by that
 * id. On resume it shows or hides the button, registers a PlayerListener with AudioPlayerManager
 * and records the current id. On pause it unregisters and clears the id, and on destroy it forgets
 * the activity and stops observing it. Player callbacks refresh progress, move the button to the
 * new owner or hide the current button, and a click opens the playing media's detail page.
 */
package com.huawei.appmarket.support.audio;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.foundation.service.common.protocol.AppDetailActivityProtocol;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;

import java.lang.ref.WeakReference;

import unnamed.AudioPlayerManager;
import unnamed.DimenRes2;
import unnamed.IPlayer;
import unnamed.IdRes2;
import unnamed.Launcher;
import unnamed.LogUtil;
import unnamed.MediaInfo;
import unnamed.ReportHeaderFactory;
import unnamed.TabFragmentOffer;

public class MainViewController implements GenericLifecycleObserver, View.OnClickListener {

    /**
     * Created lazily on the first registration and reused afterwards, so unregistering removes the
     * same object that was added.
     */
    public IPlayer playerListener;

    /**
     * Id of the resumed activity, or -1 while none is resumed; hideCurrentFloatButton hides the
     * button stored under this id.
     */
    public int currentActivityId = -1;

    /**
     * Weak references, so this map does not keep destroyed activities reachable.
     */
    public SparseArray<WeakReference<BaseActivity>> activities = new SparseArray<>(3);

    public SparseArray<WeakReference<AudioPlayFloatButton>> floatButtons = new SparseArray<>(3);

    /**
     * Holds the controller only through a weak reference; each callback does nothing once the
     * controller has been collected.
     */
    public static class PlayerListener implements IPlayer {

        public WeakReference<MainViewController> controllerRef;

        public PlayerListener(MainViewController mainViewController) {
            this.controllerRef = new WeakReference<>(mainViewController);
        }

        @Override
        public void onProgress(int i, int i2) {
            MainViewController mainViewController = this.controllerRef.get();
            if (mainViewController != null) {
                mainViewController.refreshFloatButtonProgress();
            }
        }

        @Override
        public void onMediaChanged(MediaInfo mediaInfo) {
            MainViewController mainViewController = this.controllerRef.get();
            if (mainViewController != null) {
                mainViewController.updateFloatButtons(mediaInfo);
            }
        }

        @Override
        public void onStateChange(int i) {
        }

        /**
         * Pause, stop and error all hide the button of the resumed activity only.
         */
        @Override
        public void onPause() {
            MainViewController mainViewController = this.controllerRef.get();
            if (mainViewController != null) {
                mainViewController.hideCurrentFloatButton();
            }
        }

        @Override
        public void onStop() {
            MainViewController mainViewController = this.controllerRef.get();
            if (mainViewController != null) {
                mainViewController.hideCurrentFloatButton();
            }
        }

        @Override
        public void onError(int i, String str) {
            MainViewController mainViewController = this.controllerRef.get();
            if (mainViewController != null) {
                mainViewController.hideCurrentFloatButton();
            }
        }

        @Override
        public void onBufferUpdate(int i) {
        }
    }

    public void registerPlayerListener() {
        if (this.playerListener == null) {
            this.playerListener = new PlayerListener(this);
        }
        AudioPlayerManager.getInstance().addPlayerListener(this.playerListener);
    }

    public void unregisterPlayerListener() {
        AudioPlayerManager.getInstance().removePlayerListener(this.playerListener);
    }

    public final void refreshFloatButtonProgress() {
        WeakReference<AudioPlayFloatButton> weakReference;
        MediaInfo mediaInfo = AudioPlayerManager.getInstance().getCurrentMedia();
        // Only the button in the activity that owns the current media is refreshed; a missing
        // media, map entry or collected button means nothing happens.
        if (mediaInfo != null && (weakReference = this.floatButtons.get(mediaInfo.getOwnerActivityId())) != null) {
            AudioPlayFloatButton audioPlayFloatButton = weakReference.get();
            if (audioPlayFloatButton != null) {
                audioPlayFloatButton.refreshProgress();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the detail page of whatever media is current at click time, not the media the
        // button was created with.
        MediaInfo mediaInfo = AudioPlayerManager.getInstance().getCurrentMedia();
        if (mediaInfo != null) {
            startAppDetail(view.getContext(), mediaInfo.getDetailId(), mediaInfo.getExtraInfo());
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (lifecycleOwner instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) lifecycleOwner;
            int activityId = ReportHeaderFactory.getActivityId(baseActivity);
            switch (event) {
                case ON_RESUME:
                    // Re-evaluated on each resume, since playback may have started, stopped or
                    // changed owner while the activity was not resumed.
                    if (AudioPlayerManager.getInstance().isPlayingIn(activityId)) {
                        showFloatButton(baseActivity);
                    } else {
                        hideFloatButton(baseActivity);
                    }
                    // Registered on every resume and removed on every pause, so player callbacks
                    // are expected only between the two.
                    registerPlayerListener();
                    this.activities.put(activityId, new WeakReference<>(baseActivity));
                    this.currentActivityId = activityId;
                    return;
                case ON_PAUSE:
                    unregisterPlayerListener();
                    this.currentActivityId = -1;
                    return;
                case ON_DESTROY:
                    // The entry is removed only if it still points at this activity, so a newer
                    // activity stored under the same id keeps its entry.
                    WeakReference<BaseActivity> weakReference = this.activities.get(activityId);
                    if (weakReference != null && baseActivity == weakReference.get()) {
                        this.activities.remove(activityId);
                    }
                    // Once no activities remain, the player listener is removed as well.
                    if (this.activities.size() <= 0) {
                        unregisterPlayerListener();
                    }
                    Lifecycle lifecycle = baseActivity.getLifecycle();
                    if (lifecycle != null) {
                        // Stops observing this activity's lifecycle only; other activities that
                        // added this observer keep it.
                        lifecycle.removeObserver(this);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public final void hideFloatButton(BaseActivity baseActivity) {
        if (baseActivity != null) {
            // Looks the button up by id in the activity's views, so it works without a
            // floatButtons entry; if the activity has no such view nothing happens.
            View findViewById = baseActivity.findViewById(IdRes2.audio_play_float_button);
            if (findViewById instanceof AudioPlayFloatButton) {
                AudioPlayFloatButton audioPlayFloatButton = (AudioPlayFloatButton) findViewById;
                audioPlayFloatButton.setVisibility(8);
                audioPlayFloatButton.onHide();
            }
        }
    }

    public final void hideCurrentFloatButton() {
        // If floatButtons has no entry for currentActivityId nothing is hidden, and buttons in
        // other activities are left as they are.
        WeakReference<AudioPlayFloatButton> weakReference = this.floatButtons.get(this.currentActivityId);
        if (weakReference != null) {
            AudioPlayFloatButton audioPlayFloatButton = weakReference.get();
            if (audioPlayFloatButton != null) {
                audioPlayFloatButton.setVisibility(8);
                audioPlayFloatButton.onHide();
            }
        }
    }

    public void updateFloatButtons(MediaInfo mediaInfo) {
        int i;
        // The target id is -1 when media is null or not playing, which leaves no owner to show a
        // button. Example: playing media owned by activity 7 shows the button in 7 and hides it in
        // every other remembered activity.
        if (mediaInfo == null || !mediaInfo.isPlaying()) {
            i = -1;
        } else {
            i = mediaInfo.getOwnerActivityId();
        }
        int size = this.activities.size();
        for (int i2 = 0; i2 < size; i2++) {
            WeakReference<BaseActivity> valueAt = this.activities.valueAt(i2);
            // Cleared references are skipped.
            if (valueAt != null) {
                BaseActivity baseActivity = valueAt.get();
                if (baseActivity != null) {
                    if (ReportHeaderFactory.getActivityId(baseActivity) == i) {
                        showFloatButton(baseActivity);
                    } else {
                        hideFloatButton(baseActivity);
                    }
                }
            }
        }
    }

    public void startAppDetail(Context context, String detailId, String extraInfo) {
        if (LogUtil.isDebugEnabled()) {
            LogUtil.debug("MainViewController", "start detail");
        }
        AppDetailActivityProtocol appDetailActivityProtocol = new AppDetailActivityProtocol();
        // Only detailId is put into the detail request.
        appDetailActivityProtocol.setRequest(new AppDetailActivityProtocol.Request(detailId));
        TabFragmentOffer tabFragmentOffer = new TabFragmentOffer("appdetail.activity", appDetailActivityProtocol);
        Launcher.getInstance().startActivity(context, tabFragmentOffer);
    }

    public final void showFloatButton(BaseActivity baseActivity) {
        AudioPlayFloatButton audioPlayFloatButton;
        View findViewById = baseActivity.findViewById(IdRes2.audio_play_float_button);
        MediaInfo currentMedia = AudioPlayerManager.getInstance().getCurrentMedia();
        // An existing button is reused: it is made visible and shown again, with no new view
        // added.
        if (findViewById instanceof AudioPlayFloatButton) {
            AudioPlayFloatButton audioPlayFloatButton2 = (AudioPlayFloatButton) findViewById;
            audioPlayFloatButton2.setVisibility(0);
            MediaInfo data = audioPlayFloatButton2.getData();
            if (!(data == null || data.equals(currentMedia))) {
                audioPlayFloatButton2.setData(currentMedia);
            }
            audioPlayFloatButton2.onShow();
            audioPlayFloatButton = audioPlayFloatButton2;
        } else {
            // Otherwise a button is created only when the content view is a FrameLayout whose
            // first child is also a FrameLayout; any other view structure leaves no button.
            View findViewById2 = baseActivity.findViewById(android.R.id.content);
            if (findViewById2 instanceof FrameLayout) {
                View childAt = ((FrameLayout) findViewById2).getChildAt(0);
                if (childAt instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) childAt;
                    int dimensionPixelSize = baseActivity.getResources().getDimensionPixelSize(DimenRes2.hiappbase_audio_float_btn_size);
                    // The bottom margin is the bottom tab height plus a vertical element margin,
                    // lifting the button by that sum; the end margin keeps it off the side edge.
                    int dimensionPixelSize2 = baseActivity.getResources().getDimensionPixelSize(DimenRes2.hiappbase_bottom_tab_height) + baseActivity.getResources().getDimensionPixelSize(DimenRes2.appgallery_elements_margin_vertical_l);
                    int dimensionPixelSize3 = baseActivity.getResources().getDimensionPixelSize(DimenRes2.appgallery_elements_margin_horizontal_l);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
                    // Bottom corner on the end side, which follows layout direction.
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    layoutParams.bottomMargin = dimensionPixelSize2;
                    layoutParams.setMarginEnd(dimensionPixelSize3);
                    audioPlayFloatButton = new AudioPlayFloatButton(baseActivity);
                    audioPlayFloatButton.setId(IdRes2.audio_play_float_button);
                    audioPlayFloatButton.setGravity(Gravity.CENTER);
                    frameLayout.addView(audioPlayFloatButton, layoutParams);
                    // This controller handles the click and opens the detail page of the playing
                    // media.
                    audioPlayFloatButton.setOnClickListener(this);
                    audioPlayFloatButton.setData(currentMedia);
                    audioPlayFloatButton.onShow();
                } else {
                    audioPlayFloatButton = null;
                }
            } else {
                audioPlayFloatButton = null;
            }
        }
        if (audioPlayFloatButton != null) {
            // Each shown button, whether reused or new, is stored weakly under the activity's id
            // for later progress updates and hiding.
            this.floatButtons.put(ReportHeaderFactory.getActivityId(baseActivity), new WeakReference<>(audioPlayFloatButton));
        }
    }
}
