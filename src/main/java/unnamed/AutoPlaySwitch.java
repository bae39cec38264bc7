package unnamed;

import android.content.Context;

import com.huawei.appgallery.videokit.impl.util.store.StoreFlag;

/**
 * The stored auto-play switches of the video kit, kept in the video kit's preferences.
 * <ul>
 * <li>The switch status (Companion.getStatus / getState): 0 turns auto-play off everywhere, any
 * other value leaves the decision to the auto-play mode. It is 1 until set.</li>
 * <li>The net-change reminder setting (getAutoPlaySetting): 1 until the user ticks the box of the
 * mobile-data dialog and continues, which stores 0; from then on the dialog counts the network as
 * Wi-Fi and does not ask again.</li>
 * </ul>
 */
public final class AutoPlaySwitch {

    public static final AutoPlaySwitch INSTANCE = new AutoPlaySwitch();

    public static final Companion Companion = new Companion();

    static final String KEY_SWITCH_STATUS = "video_auto_play_switch";

    static final String KEY_AUTO_PLAY_SETTING = "video_auto_play_setting";

    private AutoPlaySwitch() {
    }

    public int getAutoPlaySetting(Context context) {
        StoreFlag store = StoreFlag.Companion.getOrCreate(context);
        return store == null ? 1 : store.getInt(KEY_AUTO_PLAY_SETTING, 1);
    }

    public void setAutoPlaySetting(Context context, int setting) {
        StoreFlag store = StoreFlag.Companion.getOrCreate(context);
        if (store != null) {
            store.putInt(KEY_AUTO_PLAY_SETTING, setting);
        }
    }

    /**
     * The auto-play mode of the cards, as CardVideoManager reads it: 0 when the switch is off,
     * otherwise the stored "video_setting_status" (1 when unset; 1 plays on Wi-Fi only, 2 never).
     */
    public static int getAutoPlayMode(Context context) {
        if (Companion.getStatus(context) == 0) {
            return 0;
        }
        return FlagStore.getInstance().getInt("video_setting_status", 1);
    }

    public static final class Companion {

        private Companion() {
        }

        public int getStatus(Context context) {
            StoreFlag store = StoreFlag.Companion.getOrCreate(context);
            return store == null ? 1 : store.getInt(KEY_SWITCH_STATUS, 1);
        }

        public int getState(Context context) {
            return getStatus(context);
        }
    }
}
