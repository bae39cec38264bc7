/*
 * Drives the on-screen controls of a card-style video player. It inflates a control layout with
 * separate portrait and landscape bars, a seek bar, and mute and fullscreen buttons, then maps the
 * numeric codes passed to setPlayState and setViewState onto visibility and icon changes of those
 * views. Clicks, taps and seek-bar drags route back to the player or to videoEventListener, and
 * user actions are reported with sendState codes. In full screen it reads the display rotation,
 * pins the activity orientation and runs two sensor listeners: one releases the orientation lock,
 * the other rotates this view itself. A shared fade-out runnable hides the bottom bar three
 * seconds after the last interaction, and a lifecycle observer tracks whether the host activity
 * was destroyed.
 */
package com.huawei.appgallery.videokit.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.huawei.appgallery.videokit.api.WiseVideoView
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.appgallery.videokit.impl.view.base.VideoBaseAlertDialogEx
import com.huawei.uikit.hwseekbar.widget.HwSeekBar
import java.lang.ref.WeakReference
import kotlin.math.abs
import unnamed.AutoPlaySwitch
import unnamed.ClassChecker
import unnamed.DialogCallback
import unnamed.DrawableRes3
import unnamed.HotspotUtils
import unnamed.IdRes3
import unnamed.LayoutDirectionHelper
import unnamed.LayoutRes2
import unnamed.OrientationMonitor
import unnamed.PlayProgressCache
import unnamed.ResourceStrings
import unnamed.ScreenReaderMonitor
import unnamed.VideoBaseInfo
import unnamed.VideoLogger
import unnamed.VideoSessionHost

/**
 * Handles clicks on its own buttons, seek-bar drags and the host activity's lifecycle events.
 * initViews must run before the view fields are used, since every view reference starts null and
 * is filled only there.
 */
open class WiseVideoCardController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GestureVideoController(context, attrs, defStyleAttr),
    View.OnClickListener, HwSeekBar.OnSeekBarChangeListener, GenericLifecycleObserver {

    /**
     * The view's rotation, captured on the first setControllerRotation call; -1 means it has not
     * been captured yet. AutoRotateListener compares computed angles against it.
     */
    private var originalRotation = -1f

    /**
     * Rotation applied by the previous setControllerRotation call. A difference of exactly 180
     * from the new angle means width and height are not swapped again. resetController sets it
     * back to 0.
     */
    private var lastRotation = 0f

    private var centerControlButton: ImageView? = null

    private var landControl: RelativeLayout? = null

    private var portControl: RelativeLayout? = null

    private var portFullScreenButton: ImageView? = null

    private var portMuteButton: ImageView? = null

    private var centerStartButton: ImageView? = null

    private var landFullScreenButton: ImageView? = null

    private var landPlayButton: ImageView? = null

    private var landMuteButton: ImageView? = null

    private var durationText: TextView? = null

    private var positionText: TextView? = null

    private var seekBar: HwSeekBar? = null

    private var loadingLayout: LinearLayout? = null

    private var backgroundImage: ImageView? = null

    /**
     * Taken from setBaseInfo; when empty or null, updateBackgroundImage hides the background
     * image.
     */
    private var backgroundUrl: String? = null

    private var isPreparing = false

    /**
     * True while the user drags the seek bar. During a drag, getCurrentPosition returns 0 without
     * touching the bar, so periodic updates do not move the thumb under the finger.
     */
    private var isSeeking2 = false

    private var playOnNetChange = false

    private var controlView: View? = null

    /**
     * ViewStub.inflate may be called only once, so the stub and the view it produced are both kept
     * and reused by later initViews calls.
     */
    private var controlViewStub: ViewStub? = null

    /**
     * Set on ON_DESTROY and cleared on ON_RESUME of the host activity; it decides which path
     * onContinue takes in the network dialog.
     */
    private var isDestroyed = false

    private var orientationPending = false

    private var lifecycle: Lifecycle? = null

    /**
     * Last angle applied by AutoRotateListener. It starts at -1, so the first valid sensor reading
     * always triggers a rotation.
     */
    private var targetOrientation = -1

    private var portraitLockListener: PortraitLockListener? = null

    private var autoRotateListener: AutoRotateListener? = null

    /**
     * Display rotation stored on full-screen entry. PortraitLockListener releases the lock once
     * its angle bucket of 0, 90 or 270 equals this value; -1 means no lock is active.
     */
    private var lockedOrientation = -1

    /**
     * Display rotation at full-screen entry. AutoRotateListener adds 0, 90 or 270 to it to get the
     * controller rotation.
     */
    private var initialOrientation = -1

    /**
     * Set by AutoRotateListener while orientationPending holds, and cleared by notifyReplay.
     */
    private var playPending = false

    init {
        // Stored in the base's field, because the Activity and ComponentActivity checks throughout
        // this class read mContext.
        mContext = context
    }

    public override fun getLayoutId(): Int {
        return LayoutRes2.wisevideo_card_controller
    }

    /**
     * Dispatches on the identity of the clicked view. Several views share a branch because the
     * portrait and landscape bars each carry their own copy of the mute and fullscreen buttons,
     * and the center and landscape play buttons both go through checkDefaultState.
     */
    public override fun onClick(view: View) {
        when (view) {
            centerStartButton -> {
                tryStartPlay()
            }
            centerControlButton, landPlayButton -> {
                checkDefaultState()
            }
            landMuteButton, portMuteButton -> {
                toggleMute()
            }
            landFullScreenButton, portFullScreenButton -> {
                handleBackPress()
            }
            else -> {
            }
        }
    }

    /**
     * Runs the base transition first, then paints the navigation bar black when the context is an
     * Activity.
     */
    override fun enterFullScreen(context: Context) {
        super.enterFullScreen(context)
        if (context is Activity) {
            context.window.navigationBarColor = Color.BLACK
        }
    }

    /**
     * Handles view state 10. It restarts the hide timer, so the bottom bar shows and then fades
     * after three seconds. It also stops the auto-rotate listener and swaps back to the portrait
     * bar and the enter-fullscreen icon.
     */
    fun exitFullScreen() {
        resetHideTimer()
        disableAutoRotate()
        portFullScreenButton?.setImageResource(DrawableRes3.videokit_ic_video_fullscreen)
        portFullScreenButton?.contentDescription = context.resources.getString(ResourceStrings.video_fullscreen)
        landControl?.visibility = View.INVISIBLE
        portControl?.visibility = View.VISIBLE
        centerControlButton?.visibility = View.VISIBLE
        refreshVolume()
    }

    /**
     * Each lookup is cast with as, which throws if the stub did not inflate or an id is missing,
     * so the layout must contain every id used here. The center start button shows only when a URL
     * is set. The lifecycle observer is registered only for ComponentActivity contexts; for any
     * other context, isDestroyed stays false.
     */
    override fun initViews() {
        centerStartButton = mControllerView?.findViewById<ImageView>(IdRes3.center_start)
        centerStartButton?.setOnClickListener(this)
        backgroundImage = mControllerView?.findViewById<ImageView>(IdRes3.image)
        if (mUrl == null) {
            centerStartButton?.visibility = View.GONE
        } else {
            centerStartButton?.visibility = View.VISIBLE
        }
        if (controlViewStub == null) {
            controlViewStub = mControllerView?.findViewById<ViewStub>(IdRes3.video_stub)
        }
        if (controlView == null) {
            controlView = controlViewStub?.inflate()
        }
        mBottom = controlView?.findViewById<View>(IdRes3.bottom) as RelativeLayout
        centerControlButton = controlView?.findViewById<View>(IdRes3.center_control) as ImageView
        landControl = controlView?.findViewById<View>(IdRes3.land_control) as RelativeLayout
        portControl = controlView?.findViewById<View>(IdRes3.port_control) as RelativeLayout
        positionText = controlView?.findViewById<View>(IdRes3.position) as TextView
        durationText = controlView?.findViewById<View>(IdRes3.duration) as TextView
        seekBar = controlView?.findViewById<View>(IdRes3.seek) as HwSeekBar
        landFullScreenButton = controlView?.findViewById<View>(IdRes3.land_full_screen) as ImageView
        landMuteButton = controlView?.findViewById<View>(IdRes3.land_mute) as ImageView
        portFullScreenButton = controlView?.findViewById<View>(IdRes3.port_full_screen) as ImageView
        portMuteButton = controlView?.findViewById<View>(IdRes3.port_mute) as ImageView
        landPlayButton = controlView?.findViewById<View>(IdRes3.land_play) as ImageView
        loadingLayout = controlView?.findViewById<View>(IdRes3.loading) as LinearLayout
        centerControlButton?.setOnClickListener(this)
        landFullScreenButton?.setOnClickListener(this)
        portFullScreenButton?.setOnClickListener(this)
        landMuteButton?.setOnClickListener(this)
        portMuteButton?.setOnClickListener(this)
        landPlayButton?.setOnClickListener(this)
        seekBar?.setOnSeekBarChangeListener(this)
        loadingLayout?.isClickable = false
        landFullScreenButton?.contentDescription = context.resources.getString(ResourceStrings.video_fullscreen)
        portFullScreenButton?.contentDescription = context.resources.getString(ResourceStrings.video_fullscreen)
        centerControlButton?.contentDescription = context.resources.getString(ResourceStrings.video_play_or_pause)
        landPlayButton?.contentDescription = context.resources.getString(ResourceStrings.video_play_or_pause)
        centerStartButton?.contentDescription = context.resources.getString(ResourceStrings.video_play_or_pause)
        // In left-to-right layouts, the position label gets the seek bar's start padding on its
        // left and the duration label gets it on its right; right-to-left swaps the two. The block
        // returns early when the seek bar is absent.
        run {
            val paddingStart = seekBar?.paddingStart ?: return@run
            if (LayoutDirectionHelper.isRtl(seekBar?.context)) {
                durationText?.setPadding(paddingStart, 0, 0, 0)
                positionText?.setPadding(0, 0, paddingStart, 0)
            } else {
                positionText?.setPadding(paddingStart, 0, 0, 0)
                durationText?.setPadding(0, 0, paddingStart, 0)
            }
        }
        if (mContext is ComponentActivity) {
            lifecycle = (mContext as ComponentActivity).lifecycle
            lifecycle?.addObserver(this)
        }
    }

    /**
     * Reacts only to events from a ComponentActivity. Only destroy and resume change isDestroyed;
     * every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (source is ComponentActivity) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    VideoLogger.d(TAG, "WiseVideoCardController onDestroy")
                    isDestroyed = true
                }
                Lifecycle.Event.ON_RESUME -> {
                    VideoLogger.d(TAG, "WiseVideoCardController onResume")
                    isDestroyed = false
                }
                else -> {}
            }
        }
    }

    /**
     * Uses the wifiWLanStr text when one is set. The continue button refuses to go on while
     * offline when isNormal holds. Otherwise it hides the start button, either starts playback
     * directly or asks the listener for its tips dialog, and then reports sendState(5, 1).
     */
    override fun notifyCellularDataDialog() {
        val netChangeConfirmDialog =
            if (wifiWLanStr != null) VideoNetChangeDialog(mContext, wifiWLanStr) else VideoNetChangeDialog(mContext)
        netChangeConfirmDialog.setCallback(object : VideoNetChangeDialog.Callback2 {
            override fun onContinue() {
                if (playOnNetChange && mContext !is Activity) {
                    return
                }
                if (!HotspotUtils.isNetworkConnected(mContext) && isNormal()) {
                    VideoLogger.i(TAG, "continue Play No Net")
                    Toast.makeText(
                        context,
                        ResourceStrings.video_no_available_network_prompt_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                centerStartButton?.visibility = View.GONE
                // Once the host activity is destroyed, the listener is bypassed and every entry of
                // the shared WiseVideoView map is removed. The entry whose URL equals mUrl,
                // compared case-sensitively, is first started through the session host if it is
                // not already playing. Entries with an empty URL are simply dropped.
                if (isDestroyed) {
                    VideoLogger.d(TAG, "WiseVideo Destroy dialog click start video")
                    val wiseVideoViewsIter = WiseVideoView.getWiseVideoMap().iterator()
                    while (wiseVideoViewsIter.hasNext()) {
                        val wiseVideoView = wiseVideoViewsIter.next() as WiseVideoView
                        val videoUrl = wiseVideoView.url
                        if (TextUtils.isEmpty(videoUrl)) {
                            wiseVideoViewsIter.remove()
                        } else if (videoUrl.equals(mUrl, ignoreCase = false)) {
                            if (!wiseVideoView.isPlaying()) {
                                VideoSessionHost.getInstance().startPlay(wiseVideoView.getVideoKey())
                            }
                            wiseVideoViewsIter.remove()
                        } else {
                            wiseVideoViewsIter.remove()
                        }
                    }
                } else if (videoEventListener != null) {
                    videoEventListener?.onShowNetworkTipsDialog()
                }
                // Same code that tryStartPlay sends after it asks for the tips dialog.
                sendState(5, 1)
            }

            // In full screen the listener's retry runs and nothing else happens. Otherwise
            // sendState(4, 1) is sent, but only when nothing is playing.
            override fun onCancel() {
                if (isFullScreen()) {
                    videoEventListener?.onRetry()
                    return
                }
                if (!isPlaying()) {
                    sendState(4, 1)
                }
            }
        })
        netChangeConfirmDialog.showDialog()
    }

    /**
     * While offline, shows the toast and returns false without asking the base.
     */
    override fun shouldNotifyNetworkChange(): Boolean {
        if (!HotspotUtils.isNetworkConnected(mContext)) {
            showNoNetworkToast()
            return false
        }
        return super.shouldNotifyNetworkChange()
    }

    /**
     * Handles play state -1. Outside full screen the card just returns to idle. In full screen,
     * the spinner is hidden, the bottom bar is pinned by cancelling the fade-out, and a
     * non-cancelable single-button dialog opens. Its message is the no-network text when offline
     * and the load-failed text otherwise. Confirming asks the listener to retry and resets to
     * idle.
     */
    fun onPlayError() {
        if (isFullScreen()) {
            if (!HotspotUtils.isNetworkConnected(mContext)) {
                loadingLayout?.visibility = View.GONE
                removeCallbacks(mCardFadeOut)
                mBottom?.visibility = View.VISIBLE
                val alertDialog =
                    VideoBaseAlertDialogEx.createInstance(
                        mContext,
                        VideoBaseAlertDialogEx::class.java,
                        null,
                        mContext?.getString(ResourceStrings.video_no_available_network_prompt_toast).orEmpty()
                    )
                alertDialog.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
                alertDialog.setCancelable(false)
                alertDialog.setButtonListener(object : DialogCallback {
                    override fun performCancel() {
                    }

                    override fun performConfirm() {
                        videoEventListener?.onRetry()
                        resetToIdle()
                    }

                    override fun performNeutral() {
                    }
                })
                alertDialog.showDialog(mContext, "showFailedDialog")
                return
            }
            loadingLayout?.visibility = View.GONE
            removeCallbacks(mCardFadeOut)
            mBottom?.visibility = View.VISIBLE
            val alertDialog =
                VideoBaseAlertDialogEx.createInstance(
                    mContext,
                    VideoBaseAlertDialogEx::class.java,
                    null,
                    mContext?.getString(ResourceStrings.video_card_load_failed).orEmpty()
                )
            alertDialog.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
            alertDialog.setCancelable(false)
            alertDialog.setButtonListener(object : DialogCallback {
                override fun performCancel() {
                }

                override fun performConfirm() {
                    videoEventListener?.onRetry()
                    resetToIdle()
                }

                override fun performNeutral() {
                }
            })
            alertDialog.showDialog(mContext, "showFailedDialog")
        } else {
            resetToIdle()
        }
    }

    /**
     * Handles play state 0 and is the end of both error paths. The bottom bar is set GONE again
     * here because onHideControls only hides it while mShowing is true. The start button shows
     * only when a URL exists.
     */
    private fun resetToIdle() {
        onHideControls()
        if (TextUtils.isEmpty(mUrl)) {
            centerStartButton?.visibility = View.GONE
        } else {
            centerStartButton?.visibility = View.VISIBLE
        }
        updateBackgroundImage()
        mBottom?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
    }

    /**
     * Handles play state 2. It posts the base's mShowProgress runnable, which onPlayCompleted and
     * onStartTrackingTouch remove again.
     */
    fun onPlayStarted() {
        post(mShowProgress)
        refreshVolume()
    }

    /**
     * Handles play state 7. Selected means playing, as onPlaying and onPlayPaused set it, so the
     * landscape button follows the player's real state; a null player counts as not playing.
     */
    fun onReadyState() {
        loadingLayout?.visibility = View.GONE
        refreshVolume()
        if (isFullScreen()) {
            landPlayButton?.isSelected = mediaPlayer?.isPlaying() ?: false
        }
    }

    /**
     * Handles play state 6. The spinner replaces the start button, and in full screen the
     * landscape play button follows the player as in onReadyState.
     */
    fun onBuffering() {
        refreshVolume()
        loadingLayout?.visibility = View.VISIBLE
        centerStartButton?.visibility = View.GONE
        if (isFullScreen()) {
            landPlayButton?.isSelected = mediaPlayer?.isPlaying() ?: false
        }
    }

    fun onPlayPreparing() {
        onHideControls()
        loadingLayout?.visibility = View.VISIBLE
        centerStartButton?.visibility = View.GONE
    }

    /**
     * Handles play state 4. In full screen the bar stays up because its fade-out is cancelled. On
     * the card, the big start button appears only while the bottom bar is not visible. All three
     * play buttons are deselected.
     */
    fun onPlayPaused() {
        loadingLayout?.visibility = View.GONE
        if (isFullScreen()) {
            removeCallbacks(mCardFadeOut)
            mBottom?.visibility = View.VISIBLE
        } else if (mBottom?.visibility != View.VISIBLE) {
            centerStartButton?.visibility = View.VISIBLE
        }
        landPlayButton?.isSelected = false
        centerStartButton?.isSelected = false
        centerControlButton?.isSelected = false
    }

    /**
     * Handles play state 3. The volume icons are refreshed twice: first through the conditions in
     * updateVolumeIcons, then unconditionally by refreshVolumeState. The hide timer is restarted
     * last, so the bar fades three seconds after playback begins.
     */
    fun onPlaying() {
        if (isFullScreen()) {
            post(mShowProgress)
        }
        refreshVolume()
        refreshVolumeState()
        setBgImageVisibility(View.GONE)
        loadingLayout?.visibility = View.GONE
        centerStartButton?.visibility = View.GONE
        centerControlButton?.isSelected = true
        landPlayButton?.isSelected = true
        resetHideTimer()
    }

    /**
     * Handles play state 5. In full screen, notifyNetChanged runs first, as it does in
     * onBackPressed. Then progress updates stop and the card returns to the start-button layout.
     */
    fun onPlayCompleted() {
        if (isFullScreen()) {
            notifyNetChanged()
        }
        loadingLayout?.visibility = View.GONE
        removeCallbacks(mShowProgress)
        onHideControls()
        updateBackgroundImage()
        centerStartButton?.visibility = View.VISIBLE
    }

    /**
     * The base stores the state first. Then -1 goes to onPlayError, 0 to resetToIdle, 1 to
     * onPlayPreparing, 2 to onPlayStarted, 3 to onPlaying, 4 to onPlayPaused, 5 to
     * onPlayCompleted, 6 to onBuffering and 7 to onReadyState; any other code only reaches the
     * base.
     */
    public override fun setPlayState(playState: Int) {
        VideoLogger.d(TAG, playState.toString())
        super.setPlayState(playState)
        when (playState) {
            -1 -> onPlayError()
            0 -> resetToIdle()
            1 -> onPlayPreparing()
            2 -> onPlayStarted()
            3 -> onPlaying()
            4 -> onPlayPaused()
            5 -> onPlayCompleted()
            6 -> onBuffering()
            7 -> onReadyState()
            else -> {
            }
        }
    }

    /**
     * After the base stores the view state, code 10 switches the controls back to portrait and
     * code 11 switches them to full screen.
     */
    public override fun setViewState(viewState: Int) {
        super.setViewState(viewState)
        when (viewState) {
            10 -> exitFullScreen()
            11 -> showFullScreenView()
            else -> {
            }
        }
    }

    /**
     * The order matters. The 30 ms rotation check is scheduled first. The display rotation is then
     * stored as both initialOrientation and lockedOrientation before enablePortraitLock, because
     * that listener compares its angles with lockedOrientation. Finally updateRequestedOrientation
     * pins the activity to the rotation it shows now.
     */
    fun showFullScreenView() {
        scheduleOrientationCheck()
        if (mContext is Activity) {
            val activity = mContext as Activity
            initialOrientation = ClassChecker.getDisplayRotation(activity)
            lockedOrientation = ClassChecker.getDisplayRotation(activity)
        }
        portControl?.visibility = View.INVISIBLE
        landControl?.visibility = View.VISIBLE
        centerStartButton?.visibility = View.GONE
        if (mediaPlayer != null) {
            landPlayButton?.isSelected = mediaPlayer?.isPlaying() ?: false
        }
        landFullScreenButton?.setImageResource(DrawableRes3.videokit_ic_video_exit_fullscreen)
        landFullScreenButton?.contentDescription = context.resources.getString(ResourceStrings.video_exitfullscreen)
        post(mShowProgress)
        resetHideTimer()
        enablePortraitLock(context)
        updateRequestedOrientation()
        refreshVolume()
    }

    /**
     * Rotation 90 maps to landscape and 270 to reverse landscape; any other rotation, including
     * 180, maps to portrait.
     */
    fun updateRequestedOrientation() {
        if (mContext is Activity) {
            val activity = mContext as Activity
            val display = activity.windowManager.defaultDisplay
            when (display.rotation) {
                Surface.ROTATION_90 -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_270 -> activity.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Rotates this view and corrects its offset and size so it covers the same area. Example: a
     * 1080x600 view in a left-to-right layout turned to 90 from lastRotation 0 gets translationX
     * 240 and translationY -240, and its layout params become 600 wide by 1080 high. Changes under
     * 0.001 degree are ignored.
     */
    public override fun setControllerRotation(rotation: Float) {
        val width: Int
        val height: Int
        if (originalRotation < 0) {
            originalRotation = this.rotation
        }
        if (abs(rotation - this.rotation) > 0.001) {
            width = getWidth()
            height = getHeight()
            super.setRotation(rotation)
            // Rotation 0, or a half turn from the original rotation, needs no offset. A half turn
            // from the last rotation matches none of these branches, so the previous offset is
            // kept.
            if (rotation == 0.0f) {
                translationX = 0.0f
                translationY = 0.0f
            } else if (abs(originalRotation - rotation) == 180.0f) {
                translationX = 0.0f
                translationY = 0.0f
            } else if (abs(lastRotation - rotation) != 180.0f) {
                if (LayoutDirectionHelper.isRtl(context)) {
                    translationX = ((height - width) / 2.0f)
                } else {
                    translationX = ((width - height) / 2.0f)
                }
                translationY = ((height - width) / 2.0f)
            }
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            // A quarter turn swaps width and height. A half turn from the last rotation writes
            // back the current measured size unchanged.
            if (abs(lastRotation - rotation) != 180.0f) {
                layoutParams.height = width
                layoutParams.width = height
            } else {
                layoutParams.height = height
                layoutParams.width = width
            }
            lastRotation = rotation
            if (Build.VERSION.SDK_INT > 23) {
                landControl?.forceLayout()
            }
            requestLayout()
        }
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so RotationCheckTask runs 30
     * ms later on that thread.
     */
    private fun scheduleOrientationCheck() {
        if (mContext is Activity) {
            Handler().postDelayed(RotationCheckTask(), 30)
        }
    }

    /**
     * In full screen on an Activity, back is consumed: notifyNetChanged runs and true is returned,
     * so the base handler is skipped.
     */
    override fun onBackPressed(): Boolean {
        if (mContext is Activity && isFullScreen()) {
            notifyNetChanged()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Ignored while a screen reader is on, while offline (a toast is shown first), or while
     * isPreparing is set. Otherwise it asks the listener for the network tips dialog and reports
     * sendState(5, 1). Playback is not started directly here.
     */
    fun tryStartPlay() {
        if (ScreenReaderMonitor.getInstance().isEnabled(context)) {
            return
        }
        if (!HotspotUtils.isNetworkConnected(context)) {
            showNoNetworkToast()
            return
        }
        if (isPreparing) {
            return
        }
        videoEventListener?.onShowNetworkTipsDialog()
        sendState(5, 1)
    }

    /**
     * A tap toggles the bottom bar. If the bar is showing, it hides; in warning state, full screen
     * keeps the bar while the card shows the big play icon instead, the same handling mCardFadeOut
     * applies. If the bar is hidden, it reappears only in warning, starting, error or full-screen
     * states. The tap is always consumed.
     */
    public override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
        if (mShowing) {
            onHideControls()
            if (isWarning()) {
                if (isFullScreen()) {
                    mBottom?.visibility = View.VISIBLE
                } else {
                    mBottom?.visibility = View.GONE
                    centerStartButton?.visibility = View.VISIBLE
                }
                centerStartButton?.setImageResource(DrawableRes3.videokit_ic_public_play_big)
            }
        } else if (isWarning() || isStarting() || isError() || isFullScreen()) {
            centerControlButton?.visibility = View.VISIBLE
            resetHideTimer()
        }
        return true
    }

    /**
     * Returns false, so double taps trigger nothing here.
     */
    public override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun getBackImage(): ImageView? {
        return backgroundImage
    }

    /**
     * Returns 0 without touching the views when there is no player, while dragging, when not
     * playing, or before play state 3. Otherwise it caches position and duration under videoKey,
     * scales the position onto the bar and fills both labels. Example: position 30000, duration
     * 120000 and bar max 1000 give progress 250. A zero duration disables the bar.
     */
    public override fun getCurrentPosition(): Int? {
        if (mediaPlayer == null || isSeeking2 || !isPlaying()) {
            return 0
        }
        if (mCurrentPlayState < 3) {
            return 0
        }
        val current = mediaPlayer?.getCurrentPosition()?.toInt()
        val total = mediaPlayer?.getDuration()?.toInt()
        PlayProgressCache.getInstance().savePosition(videoKey, mediaPlayer?.getCurrentPosition())
        PlayProgressCache.getInstance().saveDuration(videoKey, mediaPlayer?.getDuration())
        if (seekBar != null) {
            if ((total ?: 0) > 0) {
                seekBar?.isEnabled = true
                val value4 = total ?: 0
                val value3 = if (value4 == 0) {
                    0
                } else {
                    (((current ?: 0) * 1.0 / value4) * (seekBar?.max ?: 0)).toInt()
                }
                seekBar?.progress = value3
            } else {
                seekBar?.isEnabled = false
            }
            // The buffer percentage times 10 becomes the secondary progress, so 40 percent gives
            // 400. From 95 percent on, it is set to the bar's max.
            val bufferPercentage = mediaPlayer?.getBufferPercentage()
            if ((bufferPercentage ?: 0) >= 95) {
                seekBar?.secondaryProgress = seekBar?.max ?: 0
            } else {
                seekBar?.secondaryProgress = bufferPercentage?.let { it * 10 } ?: 0
            }
        }
        durationText?.text = formatTime(total ?: 0)
        positionText?.text = formatTime(current ?: 0)
        return current ?: 0
    }

    /**
     * Shows the bottom bar if it is hidden and restarts the 3000 ms countdown to mCardFadeOut.
     * Removing the pending callback first keeps at most one fade-out queued.
     */
    fun resetHideTimer() {
        if (!mShowing) {
            mBottom?.visibility = View.VISIBLE
            mShowing = true
        }
        removeCallbacks(mCardFadeOut)
        postDelayed(mCardFadeOut, 3000)
    }

    fun setBottomVisible(visible: Int) {
        this.mBottom?.visibility = visible
    }

    /**
     * Hides the bar only when mShowing is true, so repeated calls do nothing.
     */
    fun onHideControls() {
        if (mShowing) {
            mBottom?.visibility = View.GONE
            mShowing = false
        }
    }

    /**
     * A drag begins: code (5, 12) is reported. Progress updates and the fade-out are stopped so
     * neither moves the thumb nor hides the bar mid-drag; onStopTrackingTouch resumes them.
     */
    override fun onStartTrackingTouch(seekBar: HwSeekBar) {
        sendState(5, 12)
        isSeeking2 = true
        removeCallbacks(mShowProgress)
        removeCallbacks(mCardFadeOut)
    }

    override fun notifyReplay() {
        playPending = false
        super.notifyReplay()
    }

    /**
     * During a drag, only the position label follows the thumb. Example: progress 250 of max 1000
     * on a 120000 duration shows 30000. A max of 0 shows 0. Nothing is sought until the drag ends.
     */
    override fun onProgressChanged(seekBar: HwSeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (!isPlaying()) {
                return
            }
            if (mediaPlayer != null) {
                val duration = mediaPlayer?.getDuration()
                val max = this.seekBar?.max ?: 0
                val newPosition = if (max != 0) ((duration?.times(progress) ?: 0L) / max).toInt() else 0
                positionText?.text = formatTime(newPosition)
            }
        }
    }

    /**
     * If the player is not playing, the drag is dropped and updates resume. If it is playing, the
     * player seeks to the same duration-scaled position, updates resume, the hide timer restarts,
     * and in warning state the network tips are requested again.
     */
    override fun onStopTrackingTouch(seekBar: HwSeekBar) {
        if (!isPlaying()) {
            isSeeking2 = false
            post(mShowProgress)
            return
        }
        if (mediaPlayer != null) {
            val duration = mediaPlayer?.getDuration()
            val max = this.seekBar?.max ?: 0
            val newPosition = if (max != 0) ((duration?.times(seekBar.progress) ?: 0L) / max).toInt() else 0
            mediaPlayer?.seekTo(newPosition.toLong())
            isSeeking2 = false
            post(mShowProgress)
            resetHideTimer()
            if (isWarning()) {
                videoEventListener?.onShowNetworkTipsDialog()
            }
        }
    }

    /**
     * Reads the stored volume status for mediaId. Status 1 means muted. Status -1 means muted only
     * when shouldAutoPlay holds and the view is not full screen. Any other value means sound on.
     */
    fun isMuted(): Boolean {
        val audioManagerUtil = ClassChecker.getVolumeStatus(mediaId)
        VideoLogger.i(TAG, "volumeStatus = $audioManagerUtil")
        if (audioManagerUtil == -1) {
            return if (shouldAutoPlay()) {
                !isFullScreen()
            } else {
                false
            }
        }
        if (audioManagerUtil == 1) {
            return true
        }
        return false
    }

    /**
     * Only passes the state on; whether icons change depends on the conditions in
     * updateVolumeIcons.
     */
    fun refreshVolume() {
        val mute = isMuted()
        updateVolumeIcons(mute)
    }

    /**
     * Mode 2 disables auto play, and mode 1 allows it only on Wi-Fi. Every allowed case also needs
     * a battery level above 30, so a level of exactly 30 fails.
     */
    open fun shouldAutoPlay(): Boolean {
        val autoPlayMode = AutoPlaySwitch.getAutoPlayMode(context)
        if (autoPlayMode == 2) {
            VideoLogger.d(TAG, "close auto play")
            return false
        }
        if (autoPlayMode == 1
            && !HotspotUtils.isWifiNetwork(context)
        ) {
            return false
        }
        return ClassChecker.getBatteryLevel(context) > 30
    }

    /**
     * When isNormal holds, the portrait lock listener is stopped and the stored lock angle cleared
     * before the base detaches.
     */
    override fun onDetachedFromWindow() {
        if (isNormal()) {
            disablePortraitLock()
            lockedOrientation = -1
        }
        super.onDetachedFromWindow()
    }

    /**
     * Creates the listener once with sensor delay 3 and reuses it on later full-screen entries; a
     * null context does nothing.
     */
    open fun enablePortraitLock(context: Context?) {
        if (context == null) {
            return
        }
        if (portraitLockListener == null) {
            portraitLockListener = PortraitLockListener(context, 3, this)
        }
        portraitLockListener?.enable()
    }

    private fun disablePortraitLock() {
        portraitLockListener?.disable()
        lockedOrientation = -1
    }

    /**
     * Mirrors enablePortraitLock for the listener that rotates the controller; RotationCheckTask
     * is the caller.
     */
    private fun enableAutoRotate(context: Context?) {
        if (context == null) {
            return
        }
        if (autoRotateListener == null) {
            autoRotateListener = AutoRotateListener(context, 3, this)
        }
        autoRotateListener?.enable()
    }

    fun disableAutoRotate() {
        autoRotateListener?.disable()
    }

    /**
     * Unmuting stores status 2 and reports code 18; muting stores status 1, which isMuted reads as
     * muted, and reports code 17.
     */
    fun toggleMute() {
        if (isMuted()) {
            updateVolumeIcons(false)
            ClassChecker.setVolumeStatus(mediaId, 2)
            sendState(5, 18)
        } else {
            ClassChecker.setVolumeStatus(mediaId, 1)
            updateVolumeIcons(true)
            sendState(5, 17)
        }
    }

    /**
     * Does nothing without a media player. Otherwise the background image is shown only when a
     * background URL was supplied.
     */
    fun updateBackgroundImage() {
        if (mediaPlayer == null) {
            return
        }
        if (TextUtils.isEmpty(backgroundUrl)) {
            setBgImageVisibility(View.GONE)
        } else {
            setBgImageVisibility(View.VISIBLE)
        }
    }

    private fun setBgImageVisibility(visible: Int) {
        backgroundImage?.visibility = visible
    }

    /**
     * Calls updateVolumeIcons, then sets the icons directly, so the displayed icons always match
     * isMuted.
     */
    fun refreshVolumeState() {
        val mute = isMuted()
        updateVolumeIcons(mute)
        if (mute) {
            showMuteIcons()
        } else {
            showSoundIcons()
        }
    }

    /**
     * Changes icons only when the listener reports full screen (for mute) or locked (for sound);
     * when there is no listener, nothing changes.
     */
    fun updateVolumeIcons(mute: Boolean) {
        if (mute) {
            if (videoEventListener != null && videoEventListener?.isFullScreen() === true) {
                showMuteIcons()
            }
        } else if (videoEventListener != null && videoEventListener?.isLocked() === true) {
            showSoundIcons()
        }
    }

    fun showMuteIcons() {
        landMuteButton?.setImageResource(DrawableRes3.videokit_ic_video_silence)
        portMuteButton?.setImageResource(DrawableRes3.videokit_ic_video_silence)
        landMuteButton?.contentDescription = context.resources.getString(ResourceStrings.video_volume_mute)
        portMuteButton?.contentDescription = context.resources.getString(ResourceStrings.video_volume_mute)
    }

    fun showSoundIcons() {
        landMuteButton?.setImageResource(DrawableRes3.videokit_ic_sound)
        portMuteButton?.setImageResource(DrawableRes3.videokit_ic_sound)
        landMuteButton?.contentDescription = context.resources.getString(ResourceStrings.video_volume_open)
        portMuteButton?.contentDescription = context.resources.getString(ResourceStrings.video_volume_open)
    }

    /**
     * Returns false when there is no context, resources or configuration, so callers treat a
     * missing context as not portrait.
     */
    fun isPortraitOrientation(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val resources = context.resources ?: return false
        val configuration = resources.configuration
        return configuration != null && configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    // Rotates the controller into landscape when the device is still held upright.
    private fun rotateToLandscape(orientation: Int) {
        if (isPortraitOrientation(mContext) && orientation == 0) {
            setControllerRotation(90.0f)
        }
    }

    /**
     * Posted 3000 ms ahead by resetHideTimer, and cancelled wherever the bar must stay up. It
     * hides the bar; in warning state, full screen keeps the bar, while the card shows the big
     * play icon instead.
     */
    val mCardFadeOut =
        Runnable {
            onHideControls()
            if (isWarning()) {
                if (isFullScreen()) {
                    mBottom?.visibility = View.VISIBLE
                } else {
                    mBottom?.visibility = View.GONE
                    centerStartButton?.visibility = View.VISIBLE
                    centerStartButton?.setImageResource(DrawableRes3.videokit_ic_public_play_big)
                }
            }
        }

    /**
     * The base reset runs first; clearing lastRotation makes the next rotation count as a quarter
     * turn from 0.
     */
    override fun resetController() {
        super.resetController()
        lastRotation = 0f
    }

    /**
     * Keeps the background URL that updateBackgroundImage checks.
     */
    override fun setBaseInfo(baseInfo: VideoBaseInfo) {
        super.setBaseInfo(baseInfo)
        backgroundUrl = baseInfo.getBackImageUrl()
    }

    /**
     * Runs 30 ms after full-screen entry. It applies the lock-time rotation only while
     * orientationPending is set, then starts the auto-rotate listener in every case.
     */
    inner class RotationCheckTask : Runnable {
        override fun run() {
            if (orientationPending) {
                rotateToLandscape(lockedOrientation)
            }
            enableAutoRotate(context)
        }
    }

    /**
     * Sensor listener started on full-screen entry. It groups sensor degrees into 90 (76 to 105),
     * 270 (256 to 285) or 0 (above 345 or up to 15), keeping the last group for readings in
     * between. Once the group equals lockedOrientation, it stops itself and sets the activity
     * orientation to unspecified.
     */
    class PortraitLockListener(context: Context, sensorDelay: Int, controller: WiseVideoCardController) :
        OrientationMonitor(context, sensorDelay) {

        /**
         * Held weakly, so an enabled listener does not keep the controller reachable; a cleared
         * reference makes callbacks do nothing.
         */
        private val controllerRef = WeakReference(controller)

        private var lockAngle = -1

        override fun onOrientationChanged(orientation: Int) {
            if (orientation == -1) {
                return
            }
            if (orientation in 76..105) {
                lockAngle = 90
            } else if (orientation in 256..285) {
                lockAngle = 270
            } else if (orientation > 345 || orientation <= 15) {
                lockAngle = 0
            }
            val controller = controllerRef.get()
            if (controller != null && lockAngle == controller.lockedOrientation) {
                if (controller.context != null && controller.context is Activity) {
                    controller.disablePortraitLock()
                    (controller.context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }

        /**
         * Returns false while the controller is in full screen; otherwise follows the system
         * auto-rotate setting for the controller's context.
         */
        override fun canUpdate(): Boolean {
            val controller = controllerRef.get()
            if (controller != null && controller.isFullScreen()) {
                return false
            }
            return ClassChecker.isAutoRotateEnabled(controllerRef.get()?.context)
        }
    }

    /**
     * Started by RotationCheckTask. It maps sensor degrees to a controller rotation relative to
     * initialOrientation: 76 to 105 adds 270, 256 to 285 adds 90, and near upright adds 0, with
     * one wrap below 360. Example: initialOrientation 90 and a reading of 80 give 360, which wraps
     * to 0.
     */
    class AutoRotateListener(context: Context, sensorDelay: Int, controller: WiseVideoCardController) :
        OrientationMonitor(context, sensorDelay) {

        private val controllerRef = WeakReference(controller)

        private var rotationAngle = 0

        override fun onOrientationChanged(orientation: Int) {
            val controller = controllerRef.get() ?: return

            when {
                orientation in 76..105 -> {
                    rotationAngle = controller.initialOrientation + 270
                }
                orientation in 256..285 -> {
                    rotationAngle = controller.initialOrientation + 90
                }
                orientation > 345 || orientation <= 15 -> {
                    rotationAngle = controller.initialOrientation
                }
            }
            if (orientation == -1) {
                return
            }
            if (rotationAngle >= 360) {
                rotationAngle -= 360
            }
            // While orientationPending is set, reaching the original rotation is ignored until a
            // play request is pending. Any other angle marks playPending, and notifyReplay
            // clears it again.
            if (controller.orientationPending) {
                val currentAngle = rotationAngle
                if (controller.originalRotation.toInt() == currentAngle && !controller.playPending) {
                    return
                }
                controller.playPending = true
            }
            // Rotates the view only when the angle changes, so repeated readings in the same range
            // cause no extra layout passes.
            if (controller.targetOrientation != rotationAngle) {
                controller.targetOrientation = rotationAngle
                controller.setControllerRotation(controller.targetOrientation.toFloat())
            }
        }

        /**
         * Follows only the system auto-rotate setting, with no full-screen check, unlike
         * PortraitLockListener.
         */
        override fun canUpdate(): Boolean {
            return ClassChecker.isAutoRotateEnabled(controllerRef.get()?.context)
        }
    }

    companion object {
        private const val TAG = "WiseVideoCardController"
    }
}
