/*
 * Abstract FrameLayout base for video player control overlays. It inflates a layout supplied by
 * the subclass while it is being built, then tracks an integer play state and a normal/full-screen
 * view state that the isX checks read. checkDefaultState turns those states into actions: it sends
 * events through sendState, which publishes to both an event-bus channel and a dispatcher, and
 * through VideoEventListener callbacks. enterFullScreen saves the window's navigation bar color
 * and decor background before changing them, and applyWindowStyle puts them back, so it relies on
 * enterFullScreen having run first. The posted runnables hold the controller only through a
 * WeakReference.
 */
package com.huawei.appgallery.videokit.impl.controller

import android.app.ActionBar
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.huawei.appgallery.videokit.impl.view.VideoNetChangeDialog
import java.lang.ref.WeakReference
import java.util.Formatter
import java.util.Locale
import unnamed.AutoPlaySwitch
import unnamed.ColorUtil
import unnamed.HotspotUtils
import unnamed.HwLogger2
import unnamed.LiveDataEventBus
import unnamed.NavigationBarUtil
import unnamed.PlayerStateDispatcher
import unnamed.PlayerStateEvent
import unnamed.ResourceStrings
import unnamed.VideoBaseInfo
import unnamed.VideoInfo
import unnamed.VideoLogger
import unnamed.VideoMediaPlayer

/**
 * 视频控制栏基类 - 提供视频播放控制界面的基础实现
 * 管理视频播放状态、界面显示、全屏切换等核心功能
 */
abstract class BaseVideoController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mIsLocked = false
    var mShowing = false

    open var mediaPlayer: VideoMediaPlayer? = null

    // 控制器视图实例
    var mControllerView: View? = null

    open var videoEventListener: VideoEventListener? = null
    /**
     * Codes read by the checks below: -1 idle, 0 idle with no media, 3 starting, 4 warning, 5
     * paused, 6 completed, 7 error; isPlaying also excludes 1.
     */
    var mCurrentPlayState = 0

    // 视频信息
    var mediaId: String? = null
    var mUrl: String? = null
    var videoInfo: VideoInfo? = null
    open var wifiWLanStr: String? = null

    var mBottom: RelativeLayout? = null

    // 窗口样式相关
    private var decorBackground: Drawable? = null
    private var decorBackgroundColor = 0
    private var isActionBarShow = false
    private var formatBuilder: StringBuilder? = null
    private var formatter: Formatter? = null

    // 任务对象
    var mFadeOut: Runnable = FadeOutRunnable(this)
    var mShowProgress: Runnable = object : Runnable {
        override fun run() {
            // Reschedules itself at the next whole second of playback, e.g. position 2350 gives a
            // delay of 650 ms; a null position counts as 0, giving 1000 ms. It stops once
            // mediaPlayer is null.
            val updatedPosition = getCurrentPosition()
            if (mediaPlayer != null) {
                // 对齐到下一个整秒再刷新
                val remainder = 1000 - ((updatedPosition ?: 0) % 1000)
                postDelayed(this, remainder.toLong())
            }
        }
    }

    // 10 为普通模式，11 为全屏模式
    private var viewState = 10
    /**
     * Tags every PlayerStateEvent that sendState publishes.
     */
    open var videoKey: String = ""

    // 进入全屏前的导航栏颜色
    private var savedNavigationBarColor = -1

    var mContext: Context? = context

    init {
        // Runs during base construction, so subclass overrides of getLayoutId, initViews and
        // inflateControlView are called before the subclass's own property initializers have run.
        initialize()
    }

    /**
     * 初始化UI组件
     */
    abstract fun initViews()

    /**
     * 获取布局文件ID
     */
    abstract fun getLayoutId(): Int

    // === 公共API方法 ===

    /**
     * 处理按键事件
     */
    open fun onKeyEvent(event: KeyEvent) {}

    /**
     * 设置控制栏旋转角度
     */
    open fun setControllerRotation(orientation: Float) {}

    /**
     * 获取返回按钮视图
     */
    open fun getBackImage(): ImageView? = null

    // === 生命周期方法 ===

    open fun onPlayStateChanged(playState: Int) {}

    open fun onRelease() {}

    /**
     * 处理返回键按下
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    open fun onShow() {}

    open fun onHide() {}

    // === UI控制方法 ===

    open fun setBaseInfo(baseInfo: VideoBaseInfo) {
        videoInfo = baseInfo.getVideoInfo()
    }

    open fun setTopBarMargin(margin: Int) {}

    open fun setCutoutPadding(padding: Int?) {}

    open fun setFullIconVisibility(visible: Int) {}

    open fun setPlayState(playState: Int) {
        mCurrentPlayState = playState
    }

    open fun setViewState(viewState: Int) {
        this.viewState = viewState
    }

    // === 辅助方法 ===

    fun isIdle() = mCurrentPlayState == -1

    /**
     * Counts any state other than -1, 0, 1 and 5 as playing, so starting, warning, completed and
     * error all return true while a player is set.
     */
    fun isPlaying() =
        mediaPlayer != null && mCurrentPlayState != -1 && mCurrentPlayState != 0 &&
            mCurrentPlayState != 1 && mCurrentPlayState != 5

    fun isStarting() = mCurrentPlayState == 3

    fun isCompleted() = mCurrentPlayState == 6

    fun isError() = mCurrentPlayState == 7

    fun isWarning() = mCurrentPlayState == 4

    fun isPaused() = mCurrentPlayState == 5

    fun isIdleNoMedia() = mCurrentPlayState == 0

    /**
     * 检查是否是普通模式
     */
    fun isNormal() = viewState == 10

    /**
     * 检查是否是全屏模式
     */
    fun isFullScreen() = viewState == 11

    /**
     * 设置是否显示ActionBar
     */
    fun setActionBarShow(show: Boolean) {
        isActionBarShow = show
    }

    /**
     * 提示当前无可用网络
     */
    fun showNoNetworkToast() {
        Toast.makeText(getContext(), ResourceStrings.video_no_available_network_prompt_toast, Toast.LENGTH_SHORT).show()
    }

    /**
     * 根据当前播放状态切换播放与暂停
     */
    fun checkDefaultState() {
        // Starting, completed or error leads to a paused event with operation 0 and onStop.
        // Warning or no-media leads to a network check. Any other state, such as paused, does
        // nothing.
        if (isStarting() || isCompleted() || isError()) {
            sendState(5, 0)
            videoEventListener?.onStop()
        } else if (isWarning() || isIdleNoMedia()) {
            if (!HotspotUtils.NetworkPolicyHelper.isNetworkAvailable(mContext)) {
                if (!isPaused()) {
                    videoEventListener?.onShowNetworkTipsDialog()
                }
                return
            }
            // When online, a cellular prompt is shown only if shouldNotifyNetworkChange says so;
            // otherwise a paused event with operation 1 is sent and the tips dialog is shown.
            if (shouldNotifyNetworkChange()) {
                notifyCellularDataDialog()
            } else {
                sendState(5, 1)
                videoEventListener?.onShowNetworkTipsDialog()
            }
        }
    }

    /**
     * 发送状态变化
     */
    fun sendState(state: Int, operation: Int) {
        VideoLogger.i("BaseVideoController", "sendState")
        // MutableLiveData.setValue must be called on the main thread, so sendState has the same
        // requirement; each channel gets its own PlayerStateEvent instance.
        val event: MutableLiveData<Any> = LiveDataEventBus.with("state_changed")
        event.setValue(PlayerStateEvent(videoKey, state, operation))
        PlayerStateDispatcher.getInstance().sendValue(
            PlayerStateEvent(videoKey, state, operation)
        )
    }

    open fun resetController() {
        super.setRotation(0f)
        setTranslationX(0f)
        setTranslationY(0f)
        // Needs the view to already have layout params from a parent; both sizes are set to -1,
        // MATCH_PARENT.
        val params = getLayoutParams()
        params.height = -1
        params.width = -1
        requestLayout()
    }

    /**
     * 淡出控制栏
     */
    open fun fadeOut() {}

    open fun getCurrentPosition(): Int? = 0

    open fun onSeekComplete() {}

    open fun shouldNotifyNetworkChange(): Boolean {
        // Wi-Fi never prompts, a Wi-Fi hotspot with auto-play setting 0 never prompts, and any
        // other network prompts unless VideoNetChangeDialog.isAutoPlayEnabled is set.
        if (HotspotUtils.NetworkPolicyHelper.isWifi(mContext)) {
            return false
        }
        if (HotspotUtils.NetworkPolicyHelper.isWifiHotspot(mContext) &&
            AutoPlaySwitch.INSTANCE.getAutoPlaySetting(mContext) == 0) {
            return false
        }
        return !VideoNetChangeDialog.isAutoPlayEnabled
    }

    open fun notifyCellularDataDialog() {}

    open fun notifyReplay() {
        videoEventListener?.onReplay()
    }

    fun notifyNetChanged() {
        videoEventListener?.onRetry()
    }

    fun handleBackPress() {
        // Full screen calls onRetry; otherwise a paused event with operation 20 is sent before
        // onReplay.
        if (isFullScreen()) {
            notifyNetChanged()
        } else {
            sendState(5, 20)
            notifyReplay()
        }
    }

    // === 初始化方法 ===

    open fun initialize() {
        val layoutId = getLayoutId()
        // With layout 0 nothing is inflated, and formatBuilder and formatter stay null, which
        // leaves formatTime without a formatter.
        if (layoutId == 0) {
            return
        }

        val inflater = LayoutInflater.from(getContext())
        // Given a non-null root, inflate attaches the layout to this controller and returns the
        // root, so mControllerView is the controller itself.
        mControllerView = inflater.inflate(layoutId, this)

        formatBuilder = StringBuilder()
        // The formatter writes into formatBuilder, which formatTime clears before each call.
        formatter = Formatter(formatBuilder, Locale.getDefault())

        setClickable(true)
        setFocusable(true)

        initViews()
        inflateControlView()
    }

    open fun inflateControlView() {}

    // === 窗口样式方法 ===

    open fun applyWindowStyle(context: Context) {
        if (context !is Activity) {
            return
        }

        val activity = context as Activity
        val window = activity.getWindow()

        // Shows the action bar again if enterFullScreen hid it, and clears FLAG_FULLSCREEN (1024).
        restoreWindow(context)
        // savedNavigationBarColor is -1 until enterFullScreen records the real color.
        window.navigationBarColor = savedNavigationBarColor

        if (Build.VERSION.SDK_INT >= 21 && NavigationBarUtil.isSupported()) {
            // The navigation bar style follows the brightness of the restored color: a dark color
            // selects style 1, as set in full screen, and a light color selects 0.
            if (ColorUtil.INSTANCE.isDark(savedNavigationBarColor)) {
                NavigationBarUtil.setNavigationBarStyle(window, 1)
            } else {
                NavigationBarUtil.setNavigationBarStyle(window, 0)
            }
        }
        restoreDecorBackground(window)
    }

    open fun enterFullScreen(context: Context) {
        if (context !is Activity) {
            return
        }

        val activity = context as Activity
        val window = activity.getWindow()
        window.addFlags(1024)

        val actionBar = activity.getActionBar()
        if (actionBar != null && actionBar.isShowing()) {
            // Remembered so that restoreWindow only shows a bar that was visible before.
            isActionBarShow = true
            disableActionBarAnimation(actionBar)
            actionBar.hide()
        }

        // Saved before being overwritten with 0 so that applyWindowStyle can restore it.
        savedNavigationBarColor = window.navigationBarColor
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is needed for
        // navigationBarColor to take effect.
        window.addFlags(Integer.MIN_VALUE)
        setSystemUiFlag(activity, false)
        NavigationBarUtil.setNavigationBarStyle(window, 1)
        window.navigationBarColor = 0
        setWindowDecorDrawable(window)
    }

    fun restoreWindow(context: Context) {
        if (context !is Activity) {
            return
        }

        val activity = context as Activity
        val actionBar = activity.getActionBar()
        if (actionBar != null && isActionBarShow) {
            actionBar.show()
        }

        activity.getWindow().clearFlags(1024)
    }

    fun disableActionBarAnimation(actionBar: ActionBar) {
        try {
            // Looked up by reflection on the runtime class; any failure is caught and logged, and
            // the bar then hides with its normal animation.
            val method = actionBar.javaClass.getDeclaredMethod(
                "setShowHideAnimationEnabled",
                Boolean::class.javaPrimitiveType
            )
            method.invoke(actionBar, false)
        } catch (e: Exception) {
            HwLogger2.d("BaseVideoController", "setShowHideAnimationEnabled error: IllegalStateException")
        }
    }

    fun setSystemUiFlag(activity: Activity, light: Boolean) {
        var flags = activity.getWindow().decorView.systemUiVisibility
        flags = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            // Clearing with and/inv keeps every other system UI flag.
            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        activity.getWindow().decorView.systemUiVisibility = flags
    }

    fun setWindowDecorDrawable(window: Window?) {
        if (Build.VERSION.SDK_INT >= 26) {
            // Keeps the original drawable and, for a ColorDrawable, its color.
            // View.setBackgroundColor recolors an existing ColorDrawable in place, so the color
            // must be saved to restore it.
            decorBackground = window?.decorView?.getBackground()
            val bgDrawable = decorBackground
            if (bgDrawable is ColorDrawable) {
                decorBackgroundColor = bgDrawable.color
            }
            // Posted rather than applied directly; the runnable paints black only if the
            // controller is still full screen when it runs.
            post(DecorBackgroundRunnable(window, this))
        }
    }

    fun restoreDecorBackground(window: Window?) {
        // Applies only once setWindowDecorDrawable has captured a background on API 26 or later.
        if (decorBackground != null && Build.VERSION.SDK_INT >= 26) {
            if (decorBackground is ColorDrawable) {
                (decorBackground as ColorDrawable).setColor(decorBackgroundColor)
            }
            window?.decorView?.setBackground(decorBackground)
        }
    }

    // === 工具方法 ===

    fun formatTime(milliseconds: Int?): String {
        // For example, 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so the result is
        // "1:02:05"; 65000 ms gives "01:05". Hours are not wrapped, and minutes are taken mod 60.
        val totalSeconds = milliseconds?.div(1000)
        val seconds = totalSeconds?.rem(60)
        val minutes = (totalSeconds?.div(60) ?: 0) % 60
        val hours = totalSeconds?.div(3600)

        formatBuilder?.setLength(0)
        return if ((hours ?: 0) > 0) {
            formatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter?.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    // === 嵌套类 ===

    /**
     * 视频事件监听器接口
     */
    interface VideoEventListener {
        fun onStop()

        fun changeProgress(progress: Float)

        fun isFullScreen(): Boolean

        fun onShowNetworkTipsDialog()

        fun onReplay()

        fun isLocked(): Boolean

        fun onRetry()

        fun changeOrientation()
    }

    /**
     * 淡出控制器任务
     */
    class FadeOutRunnable(controller: BaseVideoController) : Runnable {

        /**
         * The weak reference lets a pending fade-out do nothing if the controller has been
         * collected.
         */
        private val controllerRef = WeakReference<BaseVideoController>(controller)

        override fun run() {
            controllerRef.get()?.fadeOut()
        }
    }

    /**
     * 窗口装饰背景设置任务
     */
    class DecorBackgroundRunnable(
        private var window: Window?,
        controller: BaseVideoController
    ) : Runnable {

        private val controllerRef = WeakReference<BaseVideoController>(controller)

        override fun run() {
            val controller = controllerRef.get()
            // Skips the change if the controller is gone or has left full screen before this ran.
            if (controller == null || !controller.isFullScreen()) {
                return
            }

            VideoLogger.i("BaseVideoController", "decorView setBackgroundColor BLACK")
            val decorView = window?.decorView
            decorView?.setBackgroundColor(android.graphics.Color.BLACK)
        }
    }
}
