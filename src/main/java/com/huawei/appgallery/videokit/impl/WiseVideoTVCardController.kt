/*
 * Drives a video card's playback controls for remote and touch input. Seek-bar drags and left or
 * right key presses preview a target time, then seek the media player when the drag or key ends.
 * The bottom bar is shown by onSeekComplete and hidden again five seconds later by mHideControls.
 * setPlayState and setViewState switch the loading, play-button, background and bar views by
 * numeric state. Entering full screen asks the activity for landscape, then starts an
 * OrientationListener that rotates the controller in 90 degree steps through
 * setControllerRotation.
 */
package com.huawei.appgallery.videokit.impl

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.huawei.appgallery.videokit.impl.controller.GestureVideoController
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import com.huawei.appgallery.videokit.impl.view.base.VideoBaseAlertDialogEx
import java.lang.ref.WeakReference
import kotlin.math.abs
import unnamed.ClassChecker
import unnamed.DialogCallback
import unnamed.HotspotUtils
import unnamed.IdRes3
import unnamed.LayoutDirectionHelper
import unnamed.LayoutRes2
import unnamed.OrientationMonitor
import unnamed.PlayProgressCache
import unnamed.ResourceStrings
import unnamed.VideoBaseInfo
import unnamed.VideoLogger

class WiseVideoTVCardController @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : GestureVideoController(context, attr, defStyle), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private var loadingLayout: LinearLayout? = null
    private var focusView: View? = null
    private var backImage: ImageView? = null
    private var landControlLayout: FrameLayout? = null
    private var courseSubtitleLayout: FrameLayout? = null
    private var landPlayButton: ImageView? = null
    private var positionText: TextView? = null
    private var durationText: TextView? = null
    private var progressSeekBar: SeekBar? = null
    private var videoStub: ViewStub? = null
    private var divisionText: TextView? = null
    /**
     * Set once the sensor path has rotated away from startRotation; notifyReplay clears it.
     */
    private var rotationChanged = false
    /**
     * Holds the view inflated from videoStub so that initViews inflates the stub only once.
     */
    private var inflatedView: View? = null
    private var orientationListener: OrientationListener? = null
    /**
     * -1 until the first setControllerRotation call records the view's rotation at that point.
     */
    private var startRotation = -1f
    private var isAutoRotateEnabled = false
    private var lastRotation = 0f
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, getCurrentPosition
     * returns 0 and leaves the seek bar alone, so a drag or key seek is not overwritten.
     */
    private var isSeeking4 = false
    /**
     * Added to each sensor-mapped angle in OrientationListener.
     */
    private var baseOrientation = 0
    /**
     * -1 so the first mapped angle always differs and is applied; later, repeated angles are
     * skipped.
     */
    private var targetRotation = -1
    private var courseTitle: String? = null
    private var courseTitleText: TextView? = null
    private var bgImageUrl: String? = null
    override fun getBackImage(): ImageView? {
        return backImage
    }

    private fun setBgImageVisibility(visibility: Int) {
        backImage?.visibility = visibility
    }

    override fun getLayoutId(): Int = LayoutRes2.wisevideo_tv_controller

    override fun notifyReplay() {
        rotationChanged = false
        super.notifyReplay()
    }

    /**
     * Hides the bar; in the warning state it is put back in full screen and removed outside it.
     * Posted by onSeekComplete with a 5000 ms delay.
     */
    private val mHideControls: Runnable = Runnable {
        onHideControls()
        if (isWarning()) {
            if (isFullScreen()) {
                mBottom?.visibility = VISIBLE
            } else {
                mBottom?.visibility = GONE
            }
        }
    }

    init {
        mContext = context
    }

    override fun initViews() {
        // The background image comes from the controller view, while every other control comes
        // from the view inflated from the stub.
        backImage = mControllerView?.findViewById<View>(IdRes3.image) as ImageView?
        if (videoStub == null) {
            videoStub = mControllerView?.findViewById<View>(IdRes3.video_stub) as ViewStub?
        }
        // A ViewStub can only be inflated once, so a second initViews reuses inflatedView instead
        // of inflating again.
        if (inflatedView == null) {
            inflatedView = videoStub?.inflate()
        }
        mBottom = inflatedView?.findViewById<View>(IdRes3.bottom) as RelativeLayout
        landControlLayout = inflatedView?.findViewById<View>(IdRes3.land_control) as FrameLayout
        positionText = inflatedView?.findViewById<View>(IdRes3.position) as TextView
        durationText = inflatedView?.findViewById<View>(IdRes3.duration) as TextView
        divisionText = inflatedView?.findViewById<View>(IdRes3.division) as TextView
        courseTitleText = inflatedView?.findViewById<View>(IdRes3.course_title) as TextView
        courseSubtitleLayout = inflatedView?.findViewById<FrameLayout>(IdRes3.course_subtitle) as FrameLayout
        progressSeekBar = inflatedView?.findViewById<View>(IdRes3.seek) as SeekBar
        landPlayButton = inflatedView?.findViewById<View>(IdRes3.land_play) as ImageView
        loadingLayout = inflatedView?.findViewById<View>(IdRes3.loading) as LinearLayout
        focusView = inflatedView?.findViewById(IdRes3.focus_view)
        landPlayButton?.setOnClickListener(this)
        focusView?.setOnClickListener(this)
        focusView?.setOnKeyListener(DpadKeyListener())
        progressSeekBar?.setOnSeekBarChangeListener(this)
        loadingLayout?.isClickable = false
        landPlayButton?.contentDescription = context.resources.getString(ResourceStrings.video_play_or_pause)
        // Keeps the controller itself from taking focus, so key focus lands on focusView and its
        // DpadKeyListener.
        isFocusable = false
    }

    override fun onClick(view: View) {
        // A click on either the focus view or the play button goes through the same
        // checkDefaultState path.
        if (view === focusView || view === landPlayButton) {
            checkDefaultState()
        }
    }

    /**
     * Only previews the time under the thumb; the actual seek happens in onStopTrackingTouch.
     */
    override fun onProgressChanged(kBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (!isPlaying()) {
                return
            }
            if (mediaPlayer == null) {
                return
            }
            val duration: Long? = mediaPlayer?.getDuration()
            val max = progressSeekBar?.max ?: 0
            // Maps bar progress to a time in the player's duration units, for example duration
            // 200000, max 1000, progress 250 gives 50000; a zero max gives 0.
            val newPosition = if (max != 0) (if (duration != null) duration * progress else 0L) / max else 0L
            positionText?.text = formatTime(newPosition.toInt())
            divisionText?.visibility = VISIBLE
            mBottom?.visibility = VISIBLE
        }
    }

    /**
     * Toggles the bar: if showing it is hidden, otherwise it is shown only in the warning,
     * starting or error state or in full screen. Returns true to consume the tap.
     */
    override fun onSingleTapConfirmed(motionEvent: MotionEvent): Boolean {
        if (mShowing) {
            onHideControls()
            if (isWarning()) {
                if (isFullScreen()) {
                    mBottom?.visibility = VISIBLE
                } else {
                    mBottom?.visibility = GONE
                }
            }
        } else if (isWarning() || isStarting() || isError() || isFullScreen()) {
            onSeekComplete()
        }
        return true
    }

    /**
     * Returning false leaves double taps unhandled here.
     */
    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isSeeking4 = true
        // Stops progress updates and any pending auto-hide so the bar stays visible and still
        // while the user drags.
        removeCallbacks(mShowProgress)
        removeCallbacks(mHideControls)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // When not playing, the drag is dropped without seeking and progress updates simply
        // resume.
        if (!isPlaying()) {
            isSeeking4 = false
            post(mShowProgress)
            return
        }
        if (mediaPlayer == null) {
            return
        }
        val duration: Long? = mediaPlayer?.getDuration()
        val max = progressSeekBar?.max ?: 0
        val newPosition =
            if (max != 0) (if (duration != null) duration * seekBar.progress else 0L) / max else 0L
        // Same progress-to-time mapping as onProgressChanged, now applied to the player.
        mediaPlayer?.seekTo(newPosition)
        isSeeking4 = false
        post(mShowProgress)
        // Shows the bar again and restarts the five second hide timer after the seek.
        onSeekComplete()
        if (isWarning()) {
            videoEventListener?.onShowNetworkTipsDialog()
        }
    }

    // The seek step grows with how long the key is held, from 10 up to 120 seconds.
    private fun getSeekStep(event: KeyEvent): Int {
        // Held-key repeats raise the step by 10 every four repeats, for example repeatCount 9
        // gives 9 / 4 * 10 = 20; values below 10 become 10.
        var step = event.repeatCount / 4 * 10
        if (step <= 0) {
            step = 10
        } else if (step >= 120) {
            step = 120
        } else {
            VideoLogger.info("WiseVideoTVCardController", "seekProgress = $step")
        }
        val duration: Int = mediaPlayer?.getDuration()?.toInt() ?: 0
        var progress = 0
        if (duration != 0) {
            // Converts seconds to seek-bar units with the duration taken as milliseconds, for
            // example step 10, max 1000, duration 200000 gives 10 * 1000 * 1000 / 200000 = 50.
            // With no player or zero duration the step is 0.
            progress = step * (progressSeekBar?.max ?: 0) * 1000 / duration
        }
        return progress
    }

    override fun onKeyEvent(event: KeyEvent) {
        // Every key shows the bar first; for a seek key, onStartTrackingTouch then cancels the
        // hide that this posted.
        onSeekComplete()
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // A key press acts as a drag start: the bar moves by the step and the time is
                // previewed, while the seek is made on key up.
                val step = getSeekStep(event)
                val seekBar = progressSeekBar
                if (seekBar != null) {
                    onStartTrackingTouch(seekBar)
                }
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // SeekBar clamps the new progress to 0..max, so pressing past either end stops
                    // at the edge.
                    progressSeekBar?.progress = progressSeekBar?.progress?.plus(step) ?: 0
                } else {
                    progressSeekBar?.progress = progressSeekBar?.progress?.minus(step) ?: 0
                }
                if (mediaPlayer != null) {
                    val duration: Long? = mediaPlayer?.getDuration()
                    val max = progressSeekBar?.max ?: 0
                    val newPosition = if (max != 0) {
                        (if (duration != null) duration * (progressSeekBar?.progress ?: 0) else 0L) / max
                    } else {
                        0L
                    }
                    positionText?.text = formatTime(newPosition.toInt())
                    divisionText?.visibility = VISIBLE
                    mBottom?.visibility = VISIBLE
                }
            } else if (event.action == KeyEvent.ACTION_UP && isSeeking4) {
                val seekBar = progressSeekBar
                if (seekBar != null) {
                    onStopTrackingTouch(seekBar)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // In full screen inside an activity, back calls notifyNetChanged and is consumed;
        // otherwise the parent decides.
        if (mContext is Activity
            && isFullScreen()
        ) {
            notifyNetChanged()
            return true
        }
        return super.onBackPressed()
    }

    override fun setBaseInfo(baseInfo: VideoBaseInfo) {
        super.setBaseInfo(baseInfo)
        // Kept for updateBackground and for the title shown in getCurrentPosition.
        bgImageUrl = baseInfo.getBackImageUrl()
        courseTitle = baseInfo.getTitle()
    }

    override fun setControllerRotation(rotation: Float) {
        // The first call records the starting rotation, which later tells whether the view has
        // returned to its start orientation.
        if (startRotation < 0) {
            startRotation = getRotation()
        }
        // Rotations within 0.001 degrees of the current one are ignored, so repeated sensor values
        // cause no layout pass.
        if (abs(rotation - getRotation()) <= 0.001) {
            return
        }
        // Size is read before rotating because the layout params below are swapped from these
        // values.
        val tempWidth = width
        val tempWHeight = height
        super.setRotation(rotation)
        // At 0 or at a half turn from the start the view is centered with no offset.
        if (rotation == 0f) {
            translationX = 0f
            translationY = 0f
        } else if (abs(startRotation - rotation) == 180f) {
            translationX = 0f
            translationY = 0f
        } else if (abs(lastRotation - rotation) == 180f) {
        } else {
            // A quarter turn shifts the view so its rotated box stays aligned, with X mirrored for
            // right-to-left layouts; for width 1080 and height 608 in left-to-right layout, X
            // becomes 236 and Y becomes -236.
            translationX = (if (LayoutDirectionHelper.isRtl(context)) tempWHeight - tempWidth else tempWidth - tempWHeight) / 2f
            translationY = (tempWHeight - tempWidth) / 2f
        }
        val layoutParams = getLayoutParams()
        // For a quarter turn width and height swap, for example 1080 by 608 becomes 608 wide by
        // 1080 high; a half turn keeps them.
        if (abs(lastRotation - rotation) != 180f) {
            layoutParams.height = tempWidth
            layoutParams.width = tempWHeight
        } else {
            layoutParams.height = tempWHeight
            layoutParams.width = tempWidth
        }
        lastRotation = rotation
        if (Build.VERSION.SDK_INT > 23 && landControlLayout != null) {
            // On API levels above 23 the landscape controls are marked for layout so the new size
            // reaches them in the following requestLayout.
            landControlLayout?.forceLayout()
        }
        requestLayout()
    }

    override fun setViewState(viewState: Int) {
        super.setViewState(viewState)
        // State 10 hides every control and stops the orientation listener; state 11 enters full
        // screen.
        when (viewState) {
            10 -> hideAllControls()
            11 -> enterFullscreen()
            else -> {
            }
        }
    }

    /**
     * Only acts while the bar is showing, so calling it again is harmless.
     */
    fun onHideControls() {
        if (mShowing) {
            mBottom?.visibility = GONE
            mShowing = false
        }
    }

    override fun resetController() {
        super.resetController()
        // Resets the reference for the half-turn checks in setControllerRotation.
        lastRotation = 0f
    }

    override fun getCurrentPosition(): Int? {
            if (mediaPlayer == null) {
                return 0
            }
            // Returns 0 while seeking, not playing, or in play state below 3, which leaves the bar
            // untouched.
            if (isSeeking4) {
                return 0
            }
            if (isPlaying()) {
                if (mCurrentPlayState < 3) {
                    return 0
                }
                val position: Long? = mediaPlayer?.getCurrentPosition()
                val duration: Int = mediaPlayer?.getDuration()?.toInt() ?: 0
                // Saves position and duration under videoKey in the shared progress cache on each
                // call while playing.
                PlayProgressCache.getInstance()
                    .setPosition(videoKey, mediaPlayer?.getCurrentPosition())
                PlayProgressCache.getInstance()
                    .setDuration(videoKey, mediaPlayer?.getDuration())
                if (progressSeekBar != null) {
                    if (duration > 0) {
                        progressSeekBar?.isEnabled = true
                        // The bar follows position / duration * max, for example 30000 of 120000
                        // with max 1000 gives 250; a zero duration disables the bar.
                        val pos = (position ?: 0L) * 1.0 / duration
                        val progress: Int = (pos * (progressSeekBar?.max ?: 0)).toInt()
                        progressSeekBar?.progress = progress
                    } else {
                        progressSeekBar?.isEnabled = false
                    }
                    val percent = mediaPlayer?.getBufferPercentage() ?: 0
                    // Buffered percent is scaled by 10, for example 40 gives 400; at 95 or more
                    // the secondary progress is set straight to max.
                    if (percent >= 95) {
                        progressSeekBar?.secondaryProgress = progressSeekBar?.max ?: 0
                    } else {
                        progressSeekBar?.secondaryProgress = percent * 10
                    }
                    durationText?.text = formatTime(duration)
                    positionText?.text = formatTime(position?.toInt())
                    divisionText?.visibility = VISIBLE
                    courseTitleText?.text = courseTitle
                }
                if (mediaPlayer != null && mediaPlayer?.isPlaying() == true) {
                    val duration: Int = mediaPlayer?.getDuration()?.toInt() ?: 0
                    // Percent played is cached as position * 100 / duration in whole numbers, for
                    // example 30000 of 120000 gives 25; a zero duration gives 0.
                    val progress: Int = if (duration == 0) {
                        0
                    } else {
                        ((mediaPlayer?.getCurrentPosition()?.times(100) ?: 0L) / duration).toInt()
                    }
                    PlayProgressCache.getInstance().setPercent(videoKey, progress)
                }
                return position?.toInt()
            }
            return 0
        }

    /**
     * Shows the bar and restarts a single five second hide timer; removing first keeps only one
     * pending hide.
     */
    override fun onSeekComplete() {
        if (!mShowing) {
            mBottom?.visibility = VISIBLE
            mShowing = true
        }
        removeCallbacks(mHideControls)
        postDelayed(mHideControls, 5000)
    }

    fun isGestureEnabled(): Boolean {
        return false
    }

    protected fun updateBackground() {
        // With no player the background image keeps its current visibility.
        if (mediaPlayer == null) {
            return
        }
        // The image is shown only when a background URL was given in setBaseInfo.
        if (TextUtils.isEmpty(bgImageUrl)) {
            setBgImageVisibility(GONE)
        } else {
            setBgImageVisibility(VISIBLE)
        }
    }

    override fun setPlayState(playState: Int) {
        VideoLogger.debug("WiseVideoTVCardController", playState.toString())
        super.setPlayState(playState)
        // Play states: -1 error dialog, 0 hide all, 1 loading, 2 start progress updates, 3
        // playing, 4 paused, 5 reset, 6 and 7 show and hide loading; other values only reach the
        // parent.
        when (playState) {
            -1 -> showPlayErrorDialog()
            0 -> hideControls()
            1 -> showLoading()
            2 -> scheduleProgressUpdate()
            3 -> showPlayingState()
            4 -> showPausedState()
            5 -> resetProgressUi()
            6 -> showLoadingState()
            7 -> hideLoadingState()
            else -> {
            }
        }
    }

    override fun notifyCellularDataDialog() {
        var dialog: VideoNetChangeDialog? = null
        // The dialog gets custom text only when wifiWLanStr is set.
        if (wifiWLanStr != null) {
            dialog = VideoNetChangeDialog(mContext, wifiWLanStr)
        } else {
            dialog = VideoNetChangeDialog(mContext)
        }
        dialog.setCallback(object : VideoNetChangeDialog.Callback2 {
            override fun onContinue() {
                if (videoEventListener != null) {
                    videoEventListener?.onShowNetworkTipsDialog()
                }
            }

            override fun onCancel() {
                // Cancel while stopped outside full screen calls sendState(4, 1); in full screen,
                // or while playing, nothing is done.
                if (!isPlaying()) {
                    if (isFullScreen()) {
                        return
                    }
                    sendState(4, 1)
                }
            }
        })
        dialog.showDialog()
    }

    protected fun scheduleProgressUpdate() {
        post(mShowProgress)
    }

    protected fun showPlayErrorDialog() {
        // The failure dialog is used only in full screen; outside it the controls are just hidden.
        if (isFullScreen()) {
            // The message depends on whether a network is available; both dialogs hide the
            // negative button, cannot be cancelled, and retry then hide the controls on confirm.
            if (!HotspotUtils.isNetworkAvailable(mContext)) {
                loadingLayout?.visibility = GONE
                // The pending hide is removed so the bar stays visible behind the dialog.
                removeCallbacks(mHideControls)
                mBottom?.visibility = VISIBLE
                val playMsg: String? = mContext?.getString(ResourceStrings.video_no_available_network_prompt_toast)
                val dialog: VideoBaseAlertDialogEx = VideoBaseAlertDialogEx.createInstance(mContext, VideoBaseAlertDialogEx::class.java, null, playMsg)
                dialog.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
                dialog.setCancelable(false)
                dialog.setButtonListener(object : DialogCallback {
                    override fun performNeutral() {
                        // do nothing
                    }

                    override fun performConfirm() {
                        videoEventListener?.onRetry()
                        hideControls()
                    }

                    override fun performCancel() {
                    }
                })
                dialog.showDialog(mContext, "showFailedDialog")
            } else {
                loadingLayout?.visibility = GONE
                removeCallbacks(mHideControls)
                mBottom?.visibility = VISIBLE
                val playMsg: String? = mContext?.getString(ResourceStrings.video_card_load_failed)
                val dialog: VideoBaseAlertDialogEx = VideoBaseAlertDialogEx.createInstance(mContext, VideoBaseAlertDialogEx::class.java, null, playMsg)
                dialog.setButtonVisibility(DialogInterface.BUTTON_NEGATIVE, View.GONE)
                dialog.setCancelable(false)
                dialog.setButtonListener(object : DialogCallback {
                    override fun performNeutral() {
                        // do nothing
                    }

                    override fun performConfirm() {
                        videoEventListener?.onRetry()
                        hideControls()
                    }

                    override fun performCancel() {
                        // do nothing
                    }
                })
                dialog.showDialog(mContext, "showFailedDialog")
            }
        } else {
            hideControls()
        }
    }

    fun resetProgressUi() {
        loadingLayout?.visibility = View.GONE
        // Stops progress updates, hides the bar and loading view, and lets updateBackground decide
        // on the image.
        removeCallbacks(mShowProgress)
        onHideControls()
        updateBackground()
    }

    protected fun showPlayingState() {
        // In full screen, playing restarts progress updates and shows the bar with its hide timer.
        if (isFullScreen()) {
            post(mShowProgress)
            onSeekComplete()
        }
        setBgImageVisibility(GONE)
        loadingLayout?.visibility = GONE
        if (landPlayButton != null) {
            // Selected marks the button as playing; showPausedState clears it.
            landPlayButton?.isSelected = true
        }
    }

    protected fun showPausedState() {
        loadingLayout?.visibility = GONE
        if (isFullScreen()) {
            removeCallbacks(mHideControls)
            // Paused in full screen, the bar stays up with no auto-hide.
            mBottom?.visibility = VISIBLE
        }
        if (landPlayButton != null) {
            landPlayButton?.isSelected = false
        }
    }

    protected fun showLoading() {
        onHideControls()
        loadingLayout?.visibility = VISIBLE
    }

    protected fun showLoadingState() {
        loadingLayout?.visibility = VISIBLE
        if (isFullScreen()) {
            if (landPlayButton != null) {
                // Button state is taken from the player itself and is false when there is no
                // player.
                landPlayButton?.isSelected =
                    (if (mediaPlayer != null) mediaPlayer?.isPlaying() ?: false else false)
            }
        }
    }

    protected fun hideLoadingState() {
        loadingLayout?.visibility = GONE
        if (isFullScreen()) {
            if (landPlayButton != null) {
                landPlayButton?.isSelected =
                    (if (mediaPlayer != null) mediaPlayer?.isPlaying() ?: false else false)
            }
        }
    }

    private fun hideControls() {
        onHideControls()
        updateBackground()
        mBottom?.visibility = GONE
        loadingLayout?.visibility = GONE
    }

    private fun enterFullscreen() {
        // Posts a delayed rotation check on the activity, shows the landscape controls, moves
        // focus to focusView for key input, starts progress updates with the bar, then requests
        // landscape.
        postActivityCheck()
        landControlLayout?.visibility = VISIBLE
        focusView?.requestFocusFromTouch()
        post(mShowProgress)
        onSeekComplete()
        setLandscapeOrientation()
    }

    private fun postActivityCheck() {
        if (mContext is Activity) {
            // The handler is created on the calling thread's looper; the runnable runs after 30
            // ms.
            val handler = Handler()
            handler.postDelayed(RotationRunnable(), 30)
        }
    }

    protected fun enableOrientationListener(context: Context?) {
        if (context == null) {
            return
        }
        // One listener is created per controller and restarted on later calls.
        if (orientationListener == null) {
            orientationListener = OrientationListener(context, 3, this)
        }
        orientationListener?.startListening()
    }

    // Turns the controller to landscape when the device is held upright.
    fun rotateIfPortrait(orientation: Int) {
        // Only a zero orientation in portrait causes a turn, always to 90 degrees.
        if (isPortrait(mContext) && orientation == 0) {
            setControllerRotation(90f)
        }
    }

    fun isPortrait(context: Context?): Boolean {
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    protected fun setLandscapeOrientation() {
        // Orientation is only requested when the context is an activity; other contexts are left
        // as they are.
        if (mContext is Activity) {
            (mContext as Activity).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun hideAllControls() {
        // Stops sensor rotation and hides both control layouts while keeping them in the layout,
        // then drops key focus.
        disableOrientationListener()
        mBottom?.visibility = INVISIBLE
        landControlLayout?.visibility = INVISIBLE
        focusView?.clearFocus()
    }

    protected fun disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener?.stopListening()
        }
    }

    class OrientationListener(
        context: Context,
        delay: Int,
        videoView: WiseVideoTVCardController
    ) : OrientationMonitor(
        context, delay
    ) {
        /**
         * Weak, so the sensor listener does not keep the controller alive.
         */
        private val mVideoView: WeakReference<WiseVideoTVCardController>?
        private var currentAngle = 0
        override fun onOrientationChanged(orientation: Int) {
            if (mVideoView != null) {
                val videoView = mVideoView.get()
                if (videoView != null) {
                    // Map the sensor angle to a controller rotation.
                    if (76 <= orientation && 105 >= orientation) {
                        // 76..105 maps to base + 270 and 256..285 to base + 90; near 0 maps to
                        // base itself.
                        currentAngle = videoView.baseOrientation + 270
                    } else if (256 <= orientation && 285 >= orientation) {
                        currentAngle = videoView.baseOrientation + 90
                    } else if (orientation > 345 || orientation <= 15) {
                        currentAngle = videoView.baseOrientation
                    }
                    if (orientation != lastOrientation) {
                        if (currentAngle >= 360) {
                            // Wraps into 0..359, for example base 180 plus 270 gives 450, which
                            // becomes 90.
                            currentAngle = currentAngle - 360
                        }
                        // With auto-rotate off, the code falls through to rotate. With it on, the
                        // rotation is skipped while the angle equals startRotation and no earlier
                        // change was seen. Once set, rotationChanged stays true until
                        // notifyReplay clears it.
                        if (!videoView.isAutoRotateEnabled) {
                        } else if (videoView.startRotation.toInt() != currentAngle
                            || videoView.rotationChanged
                        ) {
                            videoView.rotationChanged = true
                        } else {
                            return
                        }
                        // Repeated angles are skipped, so each new angle rotates the controller
                        // once.
                        if (videoView.targetRotation != currentAngle) {
                            videoView.targetRotation = currentAngle
                            videoView.setControllerRotation(videoView.targetRotation.toFloat())
                        }
                    }
                }
            }
        }

        override fun canUpdate(): Boolean {
            // Updates are allowed as ClassChecker reports for the controller's context, which is
            // null once the controller is gone.
            return ClassChecker.isAutoRotateEnabled(mVideoView?.get()?.context)
        }

        init {
            mVideoView = WeakReference(videoView)
        }

        companion object {
            /**
             * Lives in the companion object, so a single value is shared by every listener.
             */
            private var lastOrientation = -1
        }

    }

    inner class RotationRunnable : Runnable {
        override fun run() {
            // Turns the view to 90 degrees first when the flag is set and the device is upright,
            // then starts sensor tracking.
            if (isAutoRotateEnabled) {
                rotateIfPortrait(0)
            }
            enableOrientationListener(context)
        }
    }

    // Consumes up and down keys so that focus stays on the player.
    class DpadKeyListener : View.OnKeyListener {
        override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Left, right and other keys return false and pass on to other handlers.
            return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        }
    }

    companion object
}
