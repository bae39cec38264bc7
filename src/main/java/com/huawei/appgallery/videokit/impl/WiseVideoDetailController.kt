/*
 * Drives an in-page video player's control overlay on top of GestureVideoController, switching
 * between portrait, landscape full-screen and picture-in-picture layouts inflated once from a
 * ViewStub. Player state changes arrive through setPlayState and update the loading indicator, the
 * pause icons and the seek bars, while layout changes arrive through setViewState. Touch input
 * flows through onClick, the HwSeekBar callbacks (which convert bar progress to player positions
 * and call seekTo) and the gesture callbacks that feed a CenterView. The shared flags mShowing,
 * mIsLocked, mIsPipScreen and isSeeking decide whether controls are visible, whether the system
 * bars are hidden and whether progress polling may update the bars. Views stay null until
 * inflateControlView runs, so every view access is null-safe.
 */
package com.huawei.appgallery.videokit.impl

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Rational
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.view.CenterView
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar
import com.huawei.uikit.hwseekbar.widget.HwSeekBar

import java.util.ArrayList

import unnamed.ChangeTextSize
import unnamed.DrawableRes3
import unnamed.HotspotUtils
import unnamed.IdRes3
import unnamed.LayoutDirectionHelper
import unnamed.LayoutRes2
import unnamed.PlayProgressCache
import unnamed.ResourceStrings
import unnamed.SelectPopup
import unnamed.VideoBaseInfo
import unnamed.VideoLogger

/**
 * Acts as its own gesture, click and seek-bar listener, so one instance receives all input for the
 * overlay it inflates.
 */
class WiseVideoDetailController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GestureVideoController(context, attrs, defStyleAttr),
    GestureVideoController.GestureListener,
    View.OnClickListener,
    HwSeekBar.OnSeekBarChangeListener {

    companion object {
        private const val TAG = "WiseVideoDetailController"
        /**
         * Idle time in milliseconds before mFadeOut hides the controls, because it is passed
         * straight to postDelayed.
         */
        private const val DELAY_FADE_OUT_CONTROL_TIME = 3000
    }

    /**
     * Floating indicator added in initViews and shown only while a swipe gesture for seek, volume
     * or brightness is in progress.
     */
    private var centerView: CenterView? = null
    /**
     * Result of inflating viewStub; once it is set, later inflateControlView calls reuse it
     * instead of inflating again.
     */
    private var controlView: View? = null
    private var viewStub: ViewStub? = null
    private var landBottomLayout: RelativeLayout? = null
    private var portPauseIcon: ImageView? = null
    private var landPauseIcon: ImageView? = null
    private var landControlLayout: RelativeLayout? = null
    private var portControlLayout: RelativeLayout? = null
    private var landLastTextLayout: RelativeLayout? = null
    private var landTitleText: TextView? = null
    private var portPositionText: TextView? = null
    private var portDurationText: TextView? = null
    private var landPositionText: TextView? = null
    private var landDurationText: TextView? = null
    private var landTimeSpeedText: TextView? = null
    private var landResolutionText: TextView? = null
    private var portSeekBar: HwSeekBar? = null
    private var landSeekBar: HwSeekBar? = null
    private var loadingLayout: LinearLayout? = null
    private var portFullScreenIcon: ImageView? = null
    private var landExitFullScreenLayout: RelativeLayout? = null
    private var lockIcon: ImageView? = null
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set,
     * getCurrentPosition returns 0 and leaves the bars alone so they do not jump under the user's
     * finger.
     */
    private var isSeeking = false

    /**
     * Created again on every inflateControlView call, whereas speedPopup is created lazily on
     * first use.
     */
    private var resolutionPopup: SelectPopup? = null
    private var speedPopup: SelectPopup? = null

    // 视频标题
    private var title: String? = null
    private var landTitleLayout: RelativeLayout? = null
    private var pipControlIcon: ImageView? = null
    /**
     * System UI flags captured in onRelease and written back in onHide; hasSavedUiVisibility stops
     * onHide from applying the default 0 before anything has been captured.
     */
    private var savedSystemUiVisibility = 0
    private var hasSavedUiVisibility = false
    private var pipViewControl: RelativeLayout? = null
    private var pipProgressBar: HwProgressBar? = null
    /**
     * When true, the full-screen exit control finishes the hosting activity instead of calling
     * notifyNetChanged.
     */
    private var finishOnExit = false

    init {
        mIsGestureEnabled = true
    }

    /**
     * Darkens the navigation bar while a popup is open and clears it again when the popup closes.
     * This does nothing unless the context is an Activity.
     */
    private fun setNavigationBarBlack(isBlack: Boolean) {
        if (mContext !is Activity) {
            return
        }
        val window = (mContext as Activity).window
        if (isBlack) {
            window.navigationBarColor = Color.BLACK
        } else {
            window.navigationBarColor = Color.TRANSPARENT
        }
    }

    /**
     * The bars are shown only when requested and the screen is unlocked, so a locked player keeps
     * them hidden even when the controls are tapped into view.
     */
    private fun setNavigationBarVisibility(isVisible: Boolean) {
        if (mContext !is Activity) {
            return
        }
        val window = (mContext as Activity).window
        val decorView = window.decorView
        if (isVisible && !isLockedState()) {
            // immersive sticky layout, system bars shown
            decorView.systemUiVisibility = 7936
        } else {
            // immersive sticky layout, navigation and status bar hidden
            decorView.systemUiVisibility = 7942
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.wisevideo_detail_controller
    }

    override fun initViews() {
        super.initViews()
        setGestureListener(this)

        centerView = CenterView(mContext)
        addView(centerView)
    }

    /**
     * Routes every control registered in initListeners. Both pause icons share one action, and the
     * full-screen and exit controls map to notifyReplay and exitOrFinish respectively.
     */
    override fun onClick(view: View) {
        if (view === landPauseIcon || view === portPauseIcon) {
            checkDefaultState()
        } else if (view === portFullScreenIcon) {
            notifyReplay()
        } else if (view === landResolutionText) {
            showResolutionPopup()
        } else if (view === landTimeSpeedText) {
            showSpeedPopup()
        } else if (view === lockIcon) {
            showLockState()
        } else if (view === pipControlIcon) {
            onPipClicked()
        } else if (view === landExitFullScreenLayout) {
            exitOrFinish()
        }
    }

    /**
     * With finishOnExit set, the listener's onReplay runs before finish() so it sees the activity
     * while it is still alive. A non-Activity context makes this branch a no-op.
     */
    fun exitOrFinish() {
        if (finishOnExit) {
            if (mContext is Activity) {
                (mContext as Activity).let { activityInfo ->
                    videoEventListener?.onReplay()
                    activityInfo.finish()
                }
            }
        } else {
            notifyNetChanged()
        }
    }

    fun onPipClicked() {
        enterPipMode()
    }

    /**
     * Tapping the video toggles the overlay, and returning true consumes the tap.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (mShowing) {
            hide()
        } else {
            show()
        }
        return true
    }

    /**
     * A locked player consumes Back and only brings the controls back. In full screen, Back is
     * also consumed. Only the remaining cases reach the base class.
     */
    override fun onBackPressed(): Boolean {
        if (mIsLocked) {
            show()
            return true
        }
        if (mContext is Activity) {
            if (isFullScreen()) {
                // In full screen, leave full screen instead of going back
                notifyNetChanged()
                return true
            }
        }
        return super.onBackPressed()
    }

    /**
     * Null or empty titles are ignored, so an earlier title stays on screen. When called before
     * inflation, landTitleText is null and inflateControlView applies the title later.
     */
    private fun setTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            return
        }
        title?.let {
            if (landTitleText != null) {
                landTitleText!!.text = title
            }
        }
    }

    /**
     * Only the start padding is set, so the landscape controls move clear of a display cutout. A
     * null cutout resets the padding to 0.
     */
    override fun setCutoutPadding(cutout: Int?) {
        landControlLayout?.setPadding(cutout ?: 0, 0, 0, 0)
    }

    /**
     * The bar visibility is posted so that it runs after the base class has finished its own
     * changes for this call.
     */
    override fun notifyReplay() {
        super.notifyReplay()
        restoreNavigationBarVisibility()
    }

    fun restoreNavigationBarVisibility() {
        post {
            setNavigationBarVisibility(true)
        }
    }

    /**
     * The states are numbered as the log tags show (0 idle through 7 buffered). Any other value,
     * such as 5, gets only the base class handling.
     */
    override fun setPlayState(playState: Int) {
        super.setPlayState(playState)
        when (playState) {
            0 -> {
                VideoLogger.i(TAG, "STATE_IDLE")
                onIdle()
            }
            1 -> {
                VideoLogger.i(TAG, "STATE_PREPARING")
                onPreparing()
            }
            2 -> {
                VideoLogger.i(TAG, "STATE_PREPARED")
                onPrepared()
            }
            3 -> {
                VideoLogger.i(TAG, "STATE_PLAYING")
                onPlaying()
            }
            4 -> {
                VideoLogger.i(TAG, "STATE_PAUSED")
                onPaused()
            }
            6 -> {
                VideoLogger.i(TAG, "STATE_BUFFERING")
                onBuffering()
            }
            7 -> {
                VideoLogger.i(TAG, "STATE_BUFFERED")
                onBuffered()
            }
        }
    }

    /**
     * Stops the progress runnable so the bars are not refreshed while nothing is loaded.
     */
    fun onIdle() {
        hide()
        mBottom?.visibility = View.GONE
        loadingLayout?.visibility = View.GONE
        removeCallbacks(mShowProgress)
    }

    fun onPreparing() {
        loadingLayout?.visibility = View.VISIBLE
    }

    fun onPrepared() {
    }

    /**
     * Selected pause icons mean that playback is running. Posting mShowProgress starts progress
     * updates, and show() restarts the auto-hide timer.
     */
    fun onPlaying() {
        loadingLayout?.visibility = View.GONE
        portPauseIcon?.isSelected = true
        landPauseIcon?.isSelected = true
        mBottom?.visibility = View.VISIBLE
        post(mShowProgress)
        show()
    }

    fun onPaused() {
        loadingLayout?.visibility = View.GONE
        portPauseIcon?.isSelected = false
        landPauseIcon?.isSelected = false
        removeCallbacks(mShowProgress)
    }

    /**
     * Only the icon for the current layout is synced to the player, since the other layout is
     * invisible.
     */
    fun onBuffering() {
        loadingLayout?.visibility = View.VISIBLE
        mediaPlayer?.let { player ->
            if (isFullScreen()) {
                landPauseIcon?.isSelected = player.isPlaying()
            } else {
                portPauseIcon?.isSelected = player.isPlaying()
            }
        }
    }

    fun onBuffered() {
        loadingLayout?.visibility = View.GONE
        landPauseIcon?.isSelected = true
        portPauseIcon?.isSelected = true
    }

    /**
     * Leaving full screen closes any open speed or resolution popup, because they are anchored to
     * the landscape controls.
     */
    fun showPortControls() {
        mIsPipScreen = false
        pipViewControl?.visibility = View.INVISIBLE
        landControlLayout?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.VISIBLE
        dismissPopups()
    }

    /**
     * Must run after inflateControlView has looked up the views, since any view that is still null
     * is skipped. This also sets accessibility descriptions and aligns the time labels with the
     * seek bars' padding.
     */
    fun initListeners() {
        portPauseIcon?.setOnClickListener(this)
        landPauseIcon?.setOnClickListener(this)
        lockIcon?.setOnClickListener(this)
        portFullScreenIcon?.setOnClickListener(this)
        landExitFullScreenLayout?.setOnClickListener(this)
        portSeekBar?.setOnSeekBarChangeListener(this)
        landSeekBar?.setOnSeekBarChangeListener(this)
        landTimeSpeedText?.setOnClickListener(this)
        landResolutionText?.setOnClickListener(this)
        pipControlIcon?.setOnClickListener(this)
        landExitFullScreenLayout?.contentDescription =
            context.resources.getString(ResourceStrings.video_fullscreen)
        portFullScreenIcon?.contentDescription =
            context.resources.getString(ResourceStrings.video_fullscreen)
        portPauseIcon?.contentDescription =
            context.resources.getString(ResourceStrings.video_play_or_pause)
        landPauseIcon?.contentDescription =
            context.resources.getString(ResourceStrings.video_play_or_pause)
        updateTextPadding(portSeekBar, portPositionText, portDurationText)
        updateTextPadding(landSeekBar, landPositionText, landDurationText)
    }

    fun isLockedState(): Boolean {
        return mIsLocked
    }

    /**
     * Toggles the lock. Locking hides the landscape title and bottom bars and the system bars, and
     * unlocking restores them. The two sendState codes report the new state.
     */
    fun showLockState() {
        if (mIsLocked) {
            landTitleLayout?.visibility = View.VISIBLE
            landBottomLayout?.visibility = View.VISIBLE
            lockIcon?.setImageResource(DrawableRes3.videokit_ic_play_unlock)
            mIsLocked = false
            setNavigationBarVisibility(true)
            sendState(5, 7)
        } else {
            landTitleLayout?.visibility = View.INVISIBLE
            landBottomLayout?.visibility = View.INVISIBLE
            lockIcon?.setImageResource(DrawableRes3.videokit_ic_play_lock)
            mIsLocked = true
            setNavigationBarVisibility(false)
            sendState(5, 6)
        }
    }

    /**
     * Each call restarts the fade-out timer, even when the controls are already visible. Removing
     * the old callback first means only one mFadeOut is ever pending, and it fires 3000 ms after
     * the last call.
     */
    fun show() {
        if (!mShowing) {
            if (mBottom != null) {
                mBottom?.visibility = View.VISIBLE
            }
            mShowing = true
            if (isFullScreen()) {
                // 全屏状态显示导航栏
                setNavigationBarVisibility(true)
            }
        }
        removeCallbacks(mFadeOut)
        postDelayed(mFadeOut, DELAY_FADE_OUT_CONTROL_TIME.toLong())
    }

    /**
     * Stores the title so that inflateControlView can apply it if the views do not exist yet.
     */
    override fun setBaseInfo(baseInfo: VideoBaseInfo) {
        super.setBaseInfo(baseInfo)
        title = baseInfo.getTitle()
        setTitle(title)
    }

    /**
     * Cancelling mFadeOut keeps the controls up while the popup is open. The listener's dismiss
     * and cancel paths hide them again.
     */
    fun showResolutionPopup() {
        resolutionPopup?.show()
        removeCallbacks(mFadeOut)
        setNavigationBarBlack(true)
    }

    /**
     * If the view is more than 2.39 times wider than it is tall, 16:9 is used; otherwise the
     * view's own ratio is used, so the ratio passed never exceeds 2.39:1. For example, a 1080x400
     * view (400*2.39=956<1080) gets 16:9, while a 1920x1080 view (2581>1920) keeps 1920:1080.
     * Nothing happens below API 26 or without an Activity.
     */
    fun enterPipMode() {
        setBackgroundColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val pictureInPictureParamsBuilder = PictureInPictureParams.Builder()
            val factorW = Rational(16, 9)
            val factorH = Rational(this.width, this.height)
            val prop = if (this.height * 2.39 < this.width) {
                factorW
            } else {
                factorH
            }
            val smallPictureInPicIntent = Intent(Intent.ACTION_VIEW, Uri.parse(""))
            val pipIntent = PendingIntent.getActivity(mContext, 0, smallPictureInPicIntent,
                PendingIntent.FLAG_IMMUTABLE)
            val actions = ArrayList<RemoteAction>()
            val remoteAction = RemoteAction(Icon.createWithResource(mContext,
                DrawableRes3.ic_empty), "", "",
                pipIntent)
            actions.add(remoteAction)
            // 设置交互按钮
            pictureInPictureParamsBuilder.setActions(actions)
            // 设置宽高比
            pictureInPictureParamsBuilder.setAspectRatio(prop)

            if (mContext is Activity) {
                (mContext as Activity).enterPictureInPictureMode(
                    pictureInPictureParamsBuilder.build())
            }
        }
    }

    /**
     * The icon is shown only from API 26, matching the version check in enterPipMode.
     */
    fun updatePipControlVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0
            pipControlIcon?.visibility = View.VISIBLE
        } else {
            pipControlIcon?.visibility = View.GONE
        }
    }

    /**
     * Created on first use with popup type 1 and the speed listener, then reused.
     */
    fun showSpeedPopup() {
        if (speedPopup == null) {
            speedPopup = SelectPopup(mContext, mBottom)
            speedPopup?.setPopupType(1)
            speedPopup?.setSpeedSelectListener(speedChangeListener)
        }

        speedPopup?.show()
        removeCallbacks(mFadeOut)
        setNavigationBarBlack(true)
    }

    /**
     * Lets the base class's fade-out path use the same hide logic as a tap.
     */
    override fun fadeOut() = hide()

    /**
     * Hiding the system bars only in full screen leaves them untouched in the portrait layout.
     */
    fun hide() {
        if (mShowing) {
            mBottom?.visibility = View.GONE
            mShowing = false
            if (isFullScreen()) {
                // 全屏状态隐藏导航栏
                setNavigationBarVisibility(false)
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, so the stub and its result are cached. The lookups
     * below run on every call. The title is re-applied here because setBaseInfo may have run
     * before the views existed.
     */
    override fun inflateControlView() {
        if (viewStub == null) {
            viewStub = findViewById<ViewStub>(IdRes3.video_stub)
        }
        if (controlView == null) {
            controlView = viewStub?.inflate()
        }
        mBottom = controlView?.findViewById<View>(IdRes3.bottom) as RelativeLayout
        landTitleLayout = controlView?.findViewById<View>(IdRes3.land_title) as RelativeLayout
        landBottomLayout = controlView?.findViewById<View>(IdRes3.land_bottom_layout) as RelativeLayout
        portPauseIcon = controlView?.findViewById<View>(IdRes3.port_pause) as ImageView
        lockIcon = controlView?.findViewById<View>(IdRes3.screen_lock) as ImageView
        pipControlIcon = controlView?.findViewById<View>(IdRes3.port_pip_control) as ImageView
        landControlLayout = controlView?.findViewById<View>(IdRes3.land_control) as RelativeLayout
        portControlLayout = controlView?.findViewById<View>(IdRes3.port_control) as RelativeLayout
        pipViewControl = controlView?.findViewById<View>(IdRes3.pip_view_control) as RelativeLayout
        landLastTextLayout = controlView?.findViewById<View>(IdRes3.land_lasttext) as RelativeLayout
        landTimeSpeedText = controlView?.findViewById<View>(IdRes3.land_timespeed) as TextView
        landResolutionText = controlView?.findViewById<View>(IdRes3.land_resolution) as TextView
        portPositionText = controlView?.findViewById<View>(IdRes3.port_position) as TextView
        portDurationText = controlView?.findViewById<View>(IdRes3.port_duration) as TextView
        landPositionText = controlView?.findViewById<View>(IdRes3.land_position) as TextView
        landDurationText = controlView?.findViewById<View>(IdRes3.land_duration) as TextView
        landTitleText = controlView?.findViewById<TextView>(IdRes3.land_titletext)
        setTitle(title)
        portSeekBar = controlView?.findViewById<View>(IdRes3.port_seek) as HwSeekBar
        landSeekBar = controlView?.findViewById<View>(IdRes3.land_seek) as HwSeekBar
        pipProgressBar = controlView?.findViewById<View>(IdRes3.pip_progress) as HwProgressBar
        portFullScreenIcon = controlView?.findViewById<View>(IdRes3.port_full_screen) as ImageView
        landExitFullScreenLayout =
            controlView?.findViewById<View>(IdRes3.land_exitfullscreen) as RelativeLayout
        landPauseIcon = controlView?.findViewById<View>(IdRes3.land_pause) as ImageView
        loadingLayout = controlView?.findViewById<View>(IdRes3.loading) as LinearLayout
        resolutionPopup = SelectPopup(mContext, mBottom)
        resolutionPopup?.setDefaultIndex(0)
        resolutionPopup?.setResolutionSelectListener(resolutionChangeListener)
        initListeners()
        updatePipControlVisibility()
    }

    /**
     * Passing a duration of 0 to updateSeekBar disables dragging on both bars and sets both labels
     * to formatTime(0) before the progress values are zeroed.
     */
    override fun resetController() {
        super.resetController()
        updateSeekBar(portSeekBar, portPositionText, portDurationText, 0, 0)
        updateSeekBar(landSeekBar, landPositionText, landDurationText, 0, 0)
        portSeekBar?.progress = 0
        landSeekBar?.progress = 0
        portSeekBar?.secondaryProgress = 0
        landSeekBar?.secondaryProgress = 0
        if (mBottom != null) {
            mBottom?.visibility = View.GONE
        }
    }

    /**
     * Puts back the system UI flags that onRelease captured, so it has no effect unless onRelease
     * ran first.
     */
    override fun onHide() {
        if (mContext is Activity && hasSavedUiVisibility) {
            (mContext as Activity).window.let { window ->
                window.decorView.systemUiVisibility = savedSystemUiVisibility
            }
        }
    }

    override fun onRelease() {
        if (mContext is Activity) {
            (mContext as Activity).window.let { window ->
                savedSystemUiVisibility = window.decorView.systemUiVisibility
                hasSavedUiVisibility = true
            }
        }
    }

    /**
     * The sendState code depends on whether a lower or a higher index was picked. Names and values
     * come from parallel arrays indexed by selectedIndex.
     */
    private val speedChangeListener = object : SelectPopup.SpeedSelectListener {
        override fun onSpeedSelected(oldIndex: Int, selectedIndex: Int) {
            sendState(5, if (oldIndex > selectedIndex) {
                2
            } else {
                3
            })

            val speedKey = SelectPopup.getSpeedNames()[selectedIndex] as String
            landTimeSpeedText?.text = speedKey
            // 倍速档所对应的实际值
            val speedValue = (SelectPopup.getSpeedValues()[selectedIndex] as Number).toFloat()
            videoEventListener?.changeProgress(speedValue)
            landPauseIcon?.let {
                // After the speed change, the pause icons are re-synced, and a null player counts
                // as not playing.
                it.isSelected = mediaPlayer?.isPlaying() ?: false
            }
            portPauseIcon?.let { icon ->
                icon.isSelected = mediaPlayer?.isPlaying() ?: false
            }
            Toast.makeText(mContext, mContext?.getString(ResourceStrings.video_speed_change, speedKey),
                Toast.LENGTH_SHORT).show()
        }

        // Dismiss and cancel both hide the controls and clear the dark navigation bar set by
        // showSpeedPopup.
        override fun onDismiss() {
            hide()
            setNavigationBarBlack(false)
        }

        override fun onCancel() {
            hide()
            setNavigationBarBlack(false)
        }
    }

    /**
     * Picking or cancelling a resolution both hide the controls and clear the dark navigation bar
     * set by showResolutionPopup.
     */
    private val resolutionChangeListener = object : SelectPopup.ResolutionSelectListener {
        override fun onCancel() {
            hide()
            setNavigationBarBlack(false)
        }

        override fun onResolutionSelected() {
            hide()
            setNavigationBarBlack(false)
        }
    }

    /**
     * Uses the custom text from wifiWLanStr when one is set. Continuing sends state (4, 0) only if
     * playback is stopped. Cancelling retries in full screen and sends (4, 1) if paused.
     */
    override fun notifyCellularDataDialog() {
        val dialog: VideoNetChangeDialog = if (wifiWLanStr != null) {
            VideoNetChangeDialog(mContext, wifiWLanStr)
        } else {
            VideoNetChangeDialog(mContext)
        }
        dialog.setCallback(object : VideoNetChangeDialog.Callback2 {
            override fun onContinue() {
                if (!isPlaying()) {
                    sendState(4, 0)
                }
                videoEventListener?.onShowNetworkTipsDialog()
            }

            override fun onCancel() {
                if (isFullScreen()) {
                    videoEventListener?.onRetry()
                }
                if (isPaused()) {
                    sendState(4, 1)
                }
            }
        })
        dialog.showDialog()
    }

    /**
     * With no connection, a toast replaces the network-change handling and false is returned.
     * Otherwise the base class decides.
     */
    override fun shouldNotifyNetworkChange(): Boolean {
        if (!HotspotUtils.isNetworkConnected(mContext)) {
            showNoNetworkToast()
            return false
        }
        return super.shouldNotifyNetworkChange()
    }

    /**
     * Returns 0 unless playback is running and no drag is active, and also while the play state is
     * below 3 (playing). Otherwise this refreshes the visible bar and stores a whole percentage in
     * PlayProgressCache; for example, position 45000 of 180000 stores 25. A zero duration stores 0
     * instead of dividing.
     */
    override fun getCurrentPosition(): Int? {
        if (mediaPlayer != null) {
            if (!isSeeking && isPlaying()) {
                if (mCurrentPlayState < 3) {
                    return 0
                }
                val position = mediaPlayer?.getCurPosition()?.toInt()
                val duration = mediaPlayer?.getDuration()?.toInt()

                if (isNormal()) {
                    updateSeekBar(portSeekBar, portPositionText, portDurationText, position ?: 0, duration ?: 0)
                } else {
                    updateSeekBar(landSeekBar, landPositionText, landDurationText, position ?: 0, duration ?: 0)
                }

                if (mediaPlayer?.isPlaying() == true) {
                    val timeDuration = mediaPlayer?.getDuration()?.toInt() ?: 0
                    var progressNum = 0
                    if (timeDuration != 0) {
                        progressNum = ((mediaPlayer?.getCurPosition()?.times(100) ?: 0L) / timeDuration).toInt()
                    }

                    PlayProgressCache.getInstance().saveProgress(videoKey, progressNum)
                }
                return position ?: 0
            }
        }

        return 0
    }

    /**
     * Indents the position label by the bar's start padding so both line up with the track. In
     * right-to-left layouts the duration label takes the start side instead.
     */
    fun updateTextPadding(seekBar: SeekBar?, positionView: TextView?, durationView: TextView?) {
        if (seekBar != null) {
            val paddingStart = seekBar.paddingStart
            if (LayoutDirectionHelper.isRtl(seekBar.context)) {
                durationView?.setPadding(paddingStart, 0, 0, 0)
                positionView?.setPadding(0, 0, paddingStart, 0)
            } else {
                positionView?.setPadding(paddingStart, 0, 0, 0)
                durationView?.setPadding(0, 0, paddingStart, 0)
            }
        }
    }

    /**
     * Progress is position/duration scaled to the bar's max; for example, 30000 of 120000 with max
     * 1000 gives 0.25 and then 250. The PiP bar follows only in PiP mode. A buffer at or above 95
     * percent fills the secondary progress, and below that it is percent*10, so 40 becomes 400.
     */
    fun updateSeekBar(
        seekBar: SeekBar?,
        positionView: TextView?, durationView: TextView?,
        position: Int?, duration: Int?
    ) {
        if (seekBar != null) {
            val total = duration ?: 0
            if (total > 0) {
                // enable seekBar dragging
                seekBar.isEnabled = true
                val pos = (position ?: 0) * 1.0 / total
                val progress = (seekBar.max * pos).toInt()
                seekBar.progress = progress
                pipProgressBar?.let {
                    if (mIsPipScreen) {
                        it.progress = (pos * it.max).toInt()
                    }
                }
            } else {
                // disable seekBar dragging
                seekBar.isEnabled = false
            }

            var percent = 0
            if (mediaPlayer != null) {
                percent = mediaPlayer?.getBufferPercentage() ?: 0
            }
            if (percent >= 95) {
                seekBar.secondaryProgress = seekBar.max
            } else {
                seekBar.secondaryProgress = percent * 10
            }

        }

        positionView?.let {
            it.text = formatTime(position)
        }
        durationView?.let {
            it.text = formatTime(duration)
        }
    }

    /**
     * Stops progress polling and the auto-hide timer so that neither interferes while the finger
     * is down.
     */
    override fun onStartTrackingTouch(seekBar: HwSeekBar) {
        sendState(5, 12)
        isSeeking = true
        removeCallbacks(mShowProgress)
        removeCallbacks(mFadeOut)
    }

    /**
     * Only updates the time label while dragging; the actual seek waits for onStopTrackingTouch.
     * The label shows duration*progress/max, so duration 200000 with progress 300 of max 1000
     * shows 60000. It returns early when not playing.
     */
    override fun onProgressChanged(seekBar: HwSeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (!isPlaying()) {
                return
            }
            mediaPlayer?.let {
                val newPosition: Long?
                if (isNormal()) {
                    newPosition = mediaPlayer?.getDuration()
                    var position = 0
                    val max = portSeekBar?.max ?: 0
                    if (max > 0) {
                        position = ((newPosition?.times(progress) ?: 0L) / max).toInt()
                    }
                    portPositionText?.text = formatTime(position)
                } else {
                    newPosition = mediaPlayer?.getDuration()
                    var position = 0
                    val max = landSeekBar?.max ?: 0
                    if (max > 0) {
                        position = ((newPosition?.times(progress) ?: 0L) / max).toInt()
                    }
                    landPositionText?.text = formatTime(position)
                }
            }
        }
    }

    /**
     * The target is duration*progress/max on the bar for the current layout; for example, duration
     * 200000 with progress 500 of max 1000 seeks to 100000. isSeeking is cleared before progress
     * polling resumes, and the network tips dialog reappears when isWarning() is true.
     */
    override fun onStopTrackingTouch(seekBar: HwSeekBar) {
        if (!isPlaying()) {
            isSeeking = false
            show()
            return
        }
        mediaPlayer?.let {
            var targetNum: Long = 0
            if (isNormal()) {
                val target: Long = mediaPlayer?.getDuration() ?: 0L
                val max = portSeekBar?.max ?: 0
                if (max > 0) {
                    targetNum = target * seekBar.progress / max
                }
            } else {
                val target: Long = mediaPlayer?.getDuration() ?: 0L
                val max = landSeekBar?.max ?: 0
                if (max > 0) {
                    targetNum = target * seekBar.progress / max
                }
            }
            mediaPlayer?.seekTo(targetNum)

            isSeeking = false
            post(mShowProgress)
            show()

            if (isWarning()) {
                videoEventListener?.onShowNetworkTipsDialog()
            }
        }
    }

    override fun onGestureStart() {
        centerView?.visibility = View.VISIBLE
    }

    override fun onGestureEnd() {
        if (centerView?.visibility == View.VISIBLE) {
            centerView?.visibility = View.GONE
        }
    }

    /**
     * CenterView gets a percentage; for example, 30000 of 120000 gives 25.
     */
    override fun onSeekChanged(newPosition: Int, currPosition: Int, duration: Int) {
        centerView?.setSeekType(0)
        centerView?.setProgress(newPosition * 100 / duration)
        centerView?.setTextView(formatTime(newPosition))
    }

    /**
     * A volume of 0 switches to the mute icon and text.
     */
    override fun onVolumeChanged(newVolume: Int) {
        centerView?.setSeekType(1)
        centerView?.setProgress(newVolume)
        if (newVolume == 0) {
            centerView?.setIcon(DrawableRes3.videokit_ic_volume_down)
            centerView?.setTextView(mContext?.getString(ResourceStrings.video_volume_mute))
        } else {
            centerView?.setIcon(DrawableRes3.videokit_ic_volume)
            centerView?.setTextView(mContext?.getString(ResourceStrings.video_volume))
        }
    }

    override fun onBrightnessChanged(newBrightness: Int) {
        centerView?.setSeekType(1)
        centerView?.setProgress(newBrightness)
        centerView?.setIcon(DrawableRes3.videokit_ic_brightness)
        centerView?.setTextView(mContext?.getString(ResourceStrings.video_brightness))
    }

    /**
     * Looks for a decor child whose resource entry name is navigationBarBackground. Children
     * without an id (-1) are skipped, because resolving their name would fail.
     */
    fun hasNavigationBar(context: Context?): Boolean {
        if (context !is Activity) {
            return false
        }

        val window: Window = context.window
        val decorView: ViewGroup = window.decorView as ViewGroup
        val viewCount = decorView.childCount
        for (i in 0 until viewCount) {
            decorView.getChildAt(i).context.packageName
            if (decorView.getChildAt(i).id != -1) {
                val id = context.resources.getResourceEntryName(decorView.getChildAt(i).id)
                if ("navigationBarBackground" == id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Does nothing without a navigation bar. Otherwise, in full screen it reserves the bar's
     * height at the end of the landscape text layout, and in the smaller layout it removes that
     * space.
     */
    fun updateLayoutMargin() {
        // 有导航栏才需要设置适配
        if (!hasNavigationBar(mContext)) {
            return
        }
        if (isFullScreen()) {
            val params = landLastTextLayout?.layoutParams as ViewGroup.MarginLayoutParams
            // 如果是全屏则设置margin值
            params.marginEnd = ChangeTextSize.getNavigationBarHeight(this.resources)
        } else {
            val params = landLastTextLayout?.layoutParams as ViewGroup.MarginLayoutParams
            // 如果是小屏则设置margin值为0
            params.marginEnd = 0
        }
    }

    /**
     * The margin is updated after the base class has handled the new state, so isFullScreen()
     * already reflects it. 10 is portrait, 11 is landscape and 13 is PiP; other values change only
     * the margin.
     */
    override fun setViewState(viewState: Int) {
        super.setViewState(viewState)
        updateLayoutMargin()
        when (viewState) {
            10 -> {
                showPortControls()
            }
            11 -> {
                showLandControls()
            }
            13 -> {
                showPipControls()
            }
        }
    }

    fun showLandControls() {
        mIsPipScreen = false
        pipViewControl?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.INVISIBLE
        landControlLayout?.visibility = View.VISIBLE
    }

    /**
     * Cancelling mFadeOut keeps the PiP controls visible. Setting mIsPipScreen lets updateSeekBar
     * drive pipProgressBar.
     */
    fun showPipControls() {
        mIsPipScreen = true
        removeCallbacks(mFadeOut)
        pipViewControl?.visibility = View.VISIBLE
        landControlLayout?.visibility = View.INVISIBLE
        portControlLayout?.visibility = View.INVISIBLE
    }

    /**
     * Either popup may still be null, so both calls are null-safe.
     */
    fun dismissPopups() {
        speedPopup?.dismiss()
        resolutionPopup?.dismiss()
    }
}
