/*
 * Turns touch gestures on a video controller view into seek, brightness and volume changes.
 * initViews attaches a GestureDetector to the view through its touch listener. onDown records the
 * current volume and window brightness and resets the gesture flags. onScroll picks one mode on
 * the first scroll event and passes the offset from the down point to adjustSeek, adjustBrightness
 * or adjustVolume. onTouchEvent commits the pending seek on release, and progress is reported
 * through an optional GestureListener.
 */
package com.huawei.appgallery.videokit.impl.controller

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import unnamed.ChangeTextSize
import unnamed.VideoLogger

abstract class GestureVideoController @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : BaseVideoController(context, attr, defStyleAttr),
    GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    /**
     * Master switch for gestures: while false, onDown and onScroll decline every touch.
     */
    var mIsGestureEnabled = false
    /**
     * In picture-in-picture mode double taps are ignored and scrolls are consumed without changing
     * anything.
     */
    var mIsPipScreen = false
    /**
     * Set in onDown and cleared after the first onScroll, so the gesture mode is chosen once per
     * touch sequence.
     */
    private var isFirstScroll = false
    /**
     * True once adjustSeek has stored a target, which tells onTouchEvent that a seek is pending on
     * release.
     */
    private var isSeeking = false
    private var isSeekGesture = false
    private var isBrightnessGesture = false
    private var isVolumeGesture = false

    private var audioManager: AudioManager? = null
    private var gestureDetector: GestureDetector? = null

    private var gestureListener: GestureListener? = null
    /**
     * Values recorded in onDown; brightness and volume offsets are added to these rather than to
     * the live values, because the offsets are measured from the down point.
     */
    private var initialBrightness = 0f
    private var initialVolume = 0
    /**
     * Last clamped target from adjustSeek, passed to seekTo when the finger lifts.
     */
    private var seekPosition = 0

    override fun initViews() {
        // Without a context no gesture detector or touch listener is installed.
        if (mContext == null)
            return

        audioManager = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        gestureDetector = GestureDetector(mContext, this)
        setOnTouchListener(this)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        VideoLogger.i("GestureController", "onDoubleTap")
        if (!mIsPipScreen && !mIsLocked) {
            checkDefaultState()
        }
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Returning true claims the touch sequence so later move events reach onScroll; returning
        // false ends gesture handling for that sequence.
        if(!mIsGestureEnabled || ChangeTextSize.shouldIgnoreTouch(mContext, e)) {
            return false
        }
        initialVolume = (audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0)
        // A window with no brightness override reports -1, which adjustBrightness replaces with
        // 0.5.
        initialBrightness = if (mContext is Activity) (mContext as Activity).window.attributes.screenBrightness else 0f
        isFirstScroll = true
        isSeekGesture = false
        isBrightnessGesture = false
        isVolumeGesture = false
        return true
    }


    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e1 == null || !mIsGestureEnabled || ChangeTextSize.shouldIgnoreTouch(mContext, e1) || !isPlaying() || mIsLocked) {
            return false
        }
        // These offsets are total distances from the down point, positive when the finger moves
        // left or up; distanceX and distanceY cover only the step since the last event and are
        // used just to choose the mode.
        val offsetX = e1.x - e2.x
        val offsetY = e1.y - e2.y
        if (mIsPipScreen) {
            return true
        }
        if (isFirstScroll) {
            // The mode is locked on the first event: mostly horizontal scrolls seek, and vertical
            // ones change volume on the right half or brightness on the left half. Example: with
            // width 1080, a vertical drag at x 700 changes volume.
            isSeekGesture = abs(distanceX) >= abs(distanceY)
            if (!isSeekGesture) {
                if (e2.x > (width / 2)) {
                    isVolumeGesture = true
                } else {
                    isBrightnessGesture = true
                }
            }
            gestureListener?.onGestureStart()
            isFirstScroll = false
        }
        if (isSeekGesture) {
            adjustSeek(offsetX)
        } else if (isBrightnessGesture) {
            adjustBrightness(offsetY)
        } else if (isVolumeGesture) {
            adjustVolume(offsetY)
        }
        return true
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (mIsPipScreen && event.action == MotionEvent.ACTION_DOWN && mIsPipScreen) {
            // The touch position and status bar height are read but not used further
            event.x
            event.y
            event.rawX
            event.rawY
            getStatusBarHeight()
        }
        return gestureDetector?.onTouchEvent(event) ?: false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // The pending seek is committed only on release or cancel, and only when a gesture
            // listener is set, so one seekTo is issued per drag rather than one per move event.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                gestureListener?.let {
                    it.onGestureEnd()
                    if (isSeeking) {
                        if (isWarning()) {
                            videoEventListener?.onShowNetworkTipsDialog()
                        }
                        onSeekComplete()
                        mediaPlayer?.seekTo(seekPosition.toLong())
                        isSeeking = false
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {}

    fun adjustBrightness(percent: Float) {
        val gestureHeight = measuredHeight
        (mContext as? Activity)?.let { activity ->
            val window = activity.window
            val attributes = window.attributes
            if (initialBrightness == -1f) {
                initialBrightness = 0.5f
            }
            // Doubling the offset makes half the view height span the full range. Example: height
            // 1000, start 0.5 and a 100 px upward move give 0.5 + 200/1000 = 0.7, which is then
            // clamped to 0..1.
            var brightness = initialBrightness + (percent * 2) / gestureHeight * 1.0f
            if (brightness < 0) {
                brightness = 0f
            }
            if (brightness > 1.0f) {
                brightness = 1.0f
            }
            sendState(5,
                if (brightness < initialBrightness)
                    11
                else
                    10
            )
            // The listener gets the level as a whole percentage, for example 0.7 becomes 70.
            val percent1 = (100 * brightness).toInt()
            attributes.screenBrightness = brightness
            window.attributes = attributes
            gestureListener?.onBrightnessChanged(percent1)
        }
    }

    fun adjustSeek(percent: Float) {
        val gestureWidth = measuredWidth
        // Negated so that dragging right gives a positive offset and moves playback forward.
        val percent = -percent
        try {
            // The values go through toString, so a null player yields "null", which fails to
            // parse; the NumberFormatException is logged and no target is stored.
            val duration = mediaPlayer?.duration.toString().toInt()
            val currentPosition = mediaPlayer?.currentPosition.toString().toInt()
            // The full view width maps to the whole duration. Example: width 1000, duration 60000,
            // position 10000 and a 250 px drag right give 10000 + 0.25 × 60000 = 25000, which is
            // then clamped to 0..duration.
            var seekPosition = (currentPosition + percent / gestureWidth * duration).toInt()
            if (seekPosition > duration) seekPosition = duration
            if (seekPosition < 0) seekPosition = 0
            gestureListener?.onSeekChanged(seekPosition, currentPosition, duration)
            this.seekPosition = seekPosition
            isSeeking = true
        } catch (e: NumberFormatException) {
            VideoLogger.i("GestureController", "NumberFormatException")
        }


    }

    fun adjustVolume(percent: Float) {
        val maxStreamVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        val offsetY = percent * 2
        var volume = maxStreamVolume.toFloat()
        // As with brightness, half the view height covers the full range. Example: max 15, height
        // 1000, start 5 and a 200 px upward move give 400/1000 × 15 + 5 = 11, which is then
        // clamped to 0..max.
        var streamVolume = (offsetY / measuredHeight * maxStreamVolume) + initialVolume.toFloat()
        if (streamVolume > maxStreamVolume) streamVolume = volume
        if (streamVolume < 0) streamVolume = 0f

        sendState(5,
            if (streamVolume < initialVolume)
                9
            else
                8
            )
        // Reported as a percentage of the maximum, for example 11 of 15 gives 73; a zero maximum
        // reports 0 instead of dividing by zero.
        volume = if (maxStreamVolume != 0) streamVolume / volume * 100 else 0f
        // Flags 0 changes the stream without showing the system volume UI.
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume.toInt(), 0)
        gestureListener?.onVolumeChanged(volume.toInt())
    }

    fun setGestureListener(gestureListener: GestureListener) {
        this.gestureListener = gestureListener
    }

    private fun getStatusBarHeight(): Int {
        // The height is cached in the companion object and shared by every controller; if the
        // reflective lookup fails it stays 0, so the next call tries again.
        if (statusBarHeight == 0) {
            try {
                // Reads the platform-internal status_bar_height dimension id by reflection; any
                // failure is only logged.
                val clazz = Class.forName("com.android.internal.R\$dimen")
                val obj = clazz.newInstance()
                val dimenId = clazz.getField("status_bar_height").get(obj) as Int
                statusBarHeight = resources.getDimensionPixelSize(dimenId)
            } catch (e: Exception) {
                VideoLogger.i("GestureController", "getStatusBarHeight Exception")
            }
        }
        return statusBarHeight
    }



    /**
     * Callbacks that let a host show gesture feedback: onGestureStart fires on the first scroll of
     * a gesture and onGestureEnd on release or cancel.
     */
    interface GestureListener {
        fun onVolumeChanged(volume: Int)
        fun onBrightnessChanged(brightness: Int)
        fun onSeekChanged(seekPosition: Int, currentPosition: Int, duration: Int)
        fun onGestureStart()
        fun onGestureEnd()
    }

    companion object {
        private var statusBarHeight = 0
    }
}
