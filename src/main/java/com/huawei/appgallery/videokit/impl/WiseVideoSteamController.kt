/*
 * Drives the overlay over a streamed video: a center play button, a background image and a loading
 * indicator, each switched by play-state codes. initViews finds these views in the controller
 * layout and inflates the stub once; setPlayState then sends each code to an onState handler that
 * toggles them. The loading indicator appears only after a one-second delay posted on a Handler,
 * and hiding it cancels that post, so short states never show it. Taps and the mobile-data
 * dialog's buttons report to videoEventListener, and getCurrentPosition stores progress in
 * PlayProgressCache.
 */
package com.huawei.appgallery.videokit.impl

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import com.huawei.appgallery.videokit.impl.controller.BaseVideoController
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import unnamed.HotspotUtils
import unnamed.IdRes3
import unnamed.LayoutRes2
import unnamed.PlayProgressCache
import unnamed.ResourceStrings
import unnamed.VideoBaseInfo
import unnamed.VideoLogger

class WiseVideoSteamController : BaseVideoController, View.OnClickListener {

    private var loadingLayout: LinearLayout? = null
    private var videoStub: ViewStub? = null
    private var stubView: View? = null
    private var backImageUrl: String? = null
    private var centerStartImage: ImageView? = null
    private var backImage: ImageView? = null
    private var netChangeDialog: VideoNetChangeDialog? = null
    private var handler: Handler? = null
    /**
     * Posted by showLoadingDelayed and removed by hideLoadingLayout; when it runs, the loading
     * layout becomes visible.
     */
    private val showLoadingRunnable: Runnable = object : Runnable {
        override fun run() {
            loadingLayout?.run() {
                visibility = View.VISIBLE
            }
        }
    }

    constructor(context: Context) : this(context, null)
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
    }

    override fun initViews() {
        centerStartImage = mControllerView?.findViewById(IdRes3.center_start)
        backImage = mControllerView?.findViewById(IdRes3.image)
        // Shows the play button only when a URL is set. onStateInitial repeats this check with
        // TextUtils.isEmpty, which also hides the button for an empty string.
        if (mUrl == null) {
            centerStartImage?.visibility = View.GONE
        } else {
            centerStartImage?.visibility = View.VISIBLE
        }
        // The stub and its inflated view are cached, so a repeated initViews call does not inflate
        // again; Android allows a ViewStub to be inflated only once.
        if (videoStub == null) {
            videoStub = mControllerView?.findViewById(IdRes3.video_stub)
        }
        if (stubView == null) {
            stubView = videoStub?.inflate()
        }
        loadingLayout = stubView?.findViewById<View>(IdRes3.loading) as LinearLayout
        loadingLayout?.isClickable = false
        centerStartImage?.contentDescription = context.resources.getString(ResourceStrings.video_play_or_pause)
        // The whole controller area is the click target, and onClick handles it.
        mControllerView?.setOnClickListener(this)
    }

    override fun getBackImage(): ImageView? {
        return backImage
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.wisevideo_steam_controller
    }

    override fun onClick(view: View) {
        // Both idle variants go to notifyPlayClicked; every other state is passed to
        // checkDefaultState.
        if (isIdleNoMedia()) {
            notifyPlayClicked()
        } else if (isIdle()) {
            notifyPlayClicked()
        } else {
            checkDefaultState()
        }
    }

    override fun onBackPressed(): Boolean {
        if (mContext is Activity) {
            // In full screen inside an Activity, back is consumed and calls notifyNetChanged.
            if (isFullScreen()) {
                notifyNetChanged()
                return true
            } else {
                return super.onBackPressed()
            }
        } else {
            return super.onBackPressed()
        }
    }

    override fun setBaseInfo(baseInfo: VideoBaseInfo) {
        super.setBaseInfo(baseInfo)
        backImageUrl = baseInfo.getBackImageUrl()
    }

    override fun setPlayState(playState: Int) {
        VideoLogger.d("WiseVideoSteamController", playState.toString())
        super.setPlayState(playState)
        // Codes -1 through 7 each map to a handler; any other code is logged and passed to super
        // but changes no views here. Example: 1 calls onStatePrepared, which hides the play button
        // and schedules the loading layout; if a 3 follows within a second, the layout is hidden
        // before it appears.
        when (playState) {
            -1 -> {
                onStateIdle()
            }
            0 -> {
                onStateInitial()
            }
            1 -> {
                onStatePrepared()
            }
            2 -> {
                onStatePlaying()
            }
            3 -> {
                onStateStarted()
            }
            4 -> {
                onStatePaused()
            }
            5 -> {
                onStateStopped()
            }
            6 -> {
                onStatePlayError()
            }
            7 -> {
                resetLoadingState()
            }
            else -> {
            }
        }
    }

    override fun getCurrentPosition(): Int? {
        mediaPlayer ?: return 0
        // Below state 3 (started) this returns 0 without reading the player or touching the cache.
        if (mCurrentPlayState < 3) {
            return 0
        }

        // The cache gets a second read of the position, with the duration stored beside it, both
        // under videoKey.
        val position: Int? = mediaPlayer?.getCurrentPosition()?.toInt()
        PlayProgressCache.getInstance()
        .savePosition(videoKey, mediaPlayer?.getCurrentPosition())
        PlayProgressCache.getInstance()
        .saveDuration(videoKey, mediaPlayer?.getDuration())
        return position ?: 0
    }

    override fun notifyCellularDataDialog() {
        // The dialog is built once, with wifiWLanStr when that is set, and reused afterward; the
        // callback is replaced on each call.
        if (netChangeDialog == null && wifiWLanStr != null) {
            netChangeDialog = VideoNetChangeDialog(mContext, wifiWLanStr!!)
        } else if (netChangeDialog == null) {
            netChangeDialog = VideoNetChangeDialog(mContext)
        }
        netChangeDialog?.run {
            setCallback(object : VideoNetChangeDialog.Callback2 {
                override fun onContinue() {
                    centerStartImage?.visibility = View.GONE
                    if (videoEventListener != null) {
                        videoEventListener?.onShowNetworkTipsDialog()
                    }
                }

                override fun onCancel() {
                    // Cancel while not playing and not in full screen sends state 4, the code
                    // setPlayState routes to onStatePaused; in full screen nothing is sent.
                    if (!isPlaying()) {
                        if (isFullScreen()) {
                            return
                        }
                        sendState(4, 1)
                    }
                }
            })
        }
        netChangeDialog?.showDialog()
    }

    override fun shouldNotifyNetworkChange(): Boolean {
        // When the helper reports that no prompt is needed, the base check is skipped and false is
        // returned.
        if (!HotspotUtils.NetworkPolicyHelper.needsNetworkPrompt(mContext)) {
            return false
        }
        return super.shouldNotifyNetworkChange()
    }

    fun onStateIdle() {
        onStateInitial()
    }

    fun onStateInitial() {
        hideLoadingLayout()
        updateBackImageVisibility()
        if (TextUtils.isEmpty(mUrl)) {
            centerStartImage?.visibility = View.GONE
        } else {
            centerStartImage?.visibility = View.VISIBLE
        }
        // Stops the progress updates that onStateStarted starts by posting mShowProgress.
        removeCallbacks(mShowProgress)
    }

    fun onStatePaused() {
        removeCallbacks(mShowProgress)
        hideLoadingLayout()
        centerStartImage?.visibility = View.VISIBLE
    }

    fun onStatePrepared() {
        showLoadingDelayed()
        centerStartImage?.visibility = View.GONE
    }

    fun onStateStarted() {
        this.post(mShowProgress)
        setBgImageVisibility(View.GONE)
        hideLoadingLayout()
        centerStartImage?.visibility = View.GONE
        // Started state hides all overlay parts, including the background image, and begins
        // progress updates.
        onSeekComplete()
    }

    /**
     * Code 2 changes no views here; setPlayState has already passed it to super.
     */
    fun onStatePlaying() {
    }

    fun onStateStopped() {
        hideLoadingLayout()
        removeCallbacks(mShowProgress)
        centerStartImage?.visibility = View.GONE
    }

    fun onStatePlayError() {
        showLoadingDelayed()
        centerStartImage?.visibility = View.GONE
    }

    private fun setBgImageVisibility(showState: Int) {
        backImage?.visibility = showState
    }

    fun updateBackImageVisibility() {
        // With no player, the background image keeps its current visibility; otherwise it shows
        // only when backImageUrl is non-empty.
        if (mediaPlayer == null) {
            return
        }
        if (TextUtils.isEmpty(backImageUrl)) {
            setBgImageVisibility(View.GONE)
        } else {
            setBgImageVisibility(View.VISIBLE)
        }
    }

    fun resetLoadingState() {
        hideLoadingLayout()
    }

    fun showLoadingDelayed() {
        // If the layout is already visible, there is nothing to schedule.
        if (loadingLayout != null && loadingLayout!!.visibility == View.VISIBLE) {
            return
        }
        if (handler == null) {
            // Handler() binds to the looper of the thread that calls this, so the delayed show
            // runs on that thread.
            handler = Handler()
        }

        // Removing the pending post first leaves only one, so repeated calls restart the
        // one-second wait instead of stacking posts.
        handler?.removeCallbacks(showLoadingRunnable)
        handler?.postDelayed(showLoadingRunnable, 1000)
    }

    fun hideLoadingLayout() {
        handler?.removeCallbacks(showLoadingRunnable)
        // Dropping the handler makes the next showLoadingDelayed create a new one.
        handler = null
        loadingLayout?.run {
            visibility = View.GONE
        }
    }

    fun notifyPlayClicked() {
        // A play tap only reports to the listener and starts nothing itself.
        videoEventListener?.onShowNetworkTipsDialog()
    }

}
