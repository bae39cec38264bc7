package unnamed;

import com.huawei.connect.R;

/**
 * Strings of the video kit, by their names in the app's R class.
 */
public final class ResourceStrings {
    public static final int video_brightness = R.string.video_brightness;
    public static final int video_card_load_failed = R.string.video_card_load_failed;
    public static final int video_continue_playing = R.string.video_continue_playing;
    public static final int video_exit_cancel = R.string.video_exit_cancel;
    public static final int video_exit_confirm = R.string.video_exit_confirm;
    public static final int video_exitfullscreen = R.string.video_exitfullscreen;
    public static final int video_fullscreen = R.string.video_fullscreen;
    public static final int video_no_available_network_prompt_toast = R.string.video_no_available_network_prompt_toast;
    public static final int video_open_auto_play_check_box_text = R.string.video_open_auto_play_check_box_text;
    public static final int video_play_or_pause = R.string.video_play_or_pause;
    public static final int video_speed_change = R.string.video_speed_change;
    public static final int video_using_mobile_network_text = R.string.video_using_mobile_network_text;
    public static final int video_using_wifi_hotspot_network = R.string.video_using_wifi_hotspot_network;
    public static final int video_volume = R.string.video_volume;
    public static final int video_volume_mute = R.string.video_volume_mute;
    public static final int video_volume_open = R.string.video_volume_open;

    private ResourceStrings() {
    }
}
