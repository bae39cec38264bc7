/*
 * Tracks whether a screen reader is on, through one process-wide instance. The first isEnabled
 * call with a non-null context queries secure settings once and registers a content observer that
 * re-queries whenever a watched setting changes. On SDK 21 and above a single settings flag is
 * read. Below that, accessibility must be enabled and the enabled-services list must contain one
 * of two known screen reader components. The cached result is combined with the suppressed flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

/**
 * 监听读屏状态，判断是否开启并更新。
 *
 */
public class ScreenReaderMonitor {

    /**
     * Framework读屏开关标识位
     * Name under which a screen reader enabled setting is stored.
     */
    private static final String ACCESSIBILITY_SCREEN_READER_ENABLED = "accessibility_screenreader_enabled";
    /**
     * The volatile field together with the synchronized double check in getInstance publishes a
     * single fully constructed instance.
     */
    public static volatile ScreenReaderMonitor instance;
    public volatile boolean enabled;
    /**
     * When set, isEnabled reports false whatever the observed setting says.
     */
    public boolean suppressed = false;
    public ContentObserver observer;
    public Context context;
    public boolean useLegacyCheck;

    public static ScreenReaderMonitor getInstance() {
        if (instance == null) {
            synchronized (ScreenReaderMonitor.class) {
                if (instance == null) {
                    instance = new ScreenReaderMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 是否开启了读屏
     *
     * @return true 开启读屏，反之，false
     */
    public boolean isEnabled(Context context) {
        // init runs lazily on the first query. A null argument leaves context unset, so this call
        // returns false and the next call tries again.
        if (this.context == null) {
            init(context);
        }
        return enabled && !suppressed;
    }

    /**
     * 注册读屏开关标识位监听
     */
    public final void registerObservers() {
        if (useLegacyCheck) {
            registerLegacyObservers();
        } else {
            // notifyForDescendants is false, so only changes to this exact URI reach the observer.
            context.getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor(ACCESSIBILITY_SCREEN_READER_ENABLED), false, observer);
        }
    }

    /**
     * 老机型需要观察两个标识符
     */
    public final void registerLegacyObservers() {
        context.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED), false, observer);
        context.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, observer);
    }

    /**
     * 读屏状态监控类，内容有变化时回调
     */
    public class ScreenReaderObserver extends ContentObserver {

        public ScreenReaderObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // A change to any of the three watched URIs triggers a full re-query instead of
            // reading the changed value.
            if (uri.equals(Settings.Secure.getUriFor(ACCESSIBILITY_SCREEN_READER_ENABLED))
                    || uri.equals(Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED))
                    || uri.equals(Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES))) {
                VideoLogger.INSTANCE.d("ScreenReaderUtils", "setting change");
                enabled = queryReaderState();
            }
        }
    }

    /**
     * TalkBack关系字符串
     */
    private static final String TALK_BACK_PACKAGE_1 = "com.google.android.marvin.talkback";
    private static final String TALK_BACK_PACKAGE_2 = "com.bjbyhd.screenreader_huawei";
    private static final String TALK_BACK_CLASS_1 = TALK_BACK_PACKAGE_1 + ".TalkBackService";
    private static final String TALK_BACK_CLASS_2 = TALK_BACK_PACKAGE_2 + ".ScreenReaderService";

    public final void init(Context context) {
        if (context == null) {
            return;
        }

        // Keeping the application context means the singleton does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.useLegacyCheck = SdkVersionInfo.Holder.getInstance().getSdkInt() < 21;
        // With a null Handler, ContentObserver delivers onChange on a binder thread, so enabled is
        // written from another thread; that field is volatile.
        this.observer = new ScreenReaderObserver(null);
        //先去查询一次开关状态
        enabled = queryReaderState();
        registerObservers();
    }

    /**
     * 对老机型做TalkBack的辅助判断
     *
     * @return 是否开启读屏
     */
    public final boolean isTalkBackEnabled() {
        // ACCESSIBILITY_ENABLED must equal 1; a missing setting defaults to 0 and yields false.
        if (Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }

        String enabledServicesSetting = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null) {
            return false;
        }

        ComponentName expectedComponentName1 = new ComponentName(TALK_BACK_PACKAGE_1, TALK_BACK_CLASS_1);
        ComponentName expectedComponentName2 = new ComponentName(TALK_BACK_PACKAGE_2, TALK_BACK_CLASS_2);
        // Matches by substring within the colon-separated list of flattened components, so either
        // known component counts as enabled even when other services are enabled too.
        return enabledServicesSetting.contains(expectedComponentName1.flattenToString())
                || enabledServicesSetting.contains(expectedComponentName2.flattenToString());
    }

    public final boolean queryReaderState() {
        boolean target;
        if (useLegacyCheck) {
            target = isTalkBackEnabled();
        } else {
            // A missing setting reads as 0 and counts as off.
            target = Settings.Secure.getInt(context.getContentResolver(),
                    ACCESSIBILITY_SCREEN_READER_ENABLED, 0) == 1;
        }
        VideoLogger.INSTANCE.d("ScreenReaderUtils", "get reader enable:" + target);

        return target;
    }

}
