package unnamed;

import com.huawei.connect.R;

/**
 * View ids of the video kit's controllers, dialogs and windows, by their names in the app's R class.
 */
public final class IdRes3 {
    public static final int bottom = R.id.bottom;
    public static final int center_control = R.id.center_control;
    public static final int center_start = R.id.center_start;
    public static final int change_brightness_volume_image = R.id.change_brightness_volume_image;
    public static final int change_brightness_volume_progress = R.id.change_brightness_volume_progress;
    public static final int change_brightness_volume_round = R.id.change_brightness_volume_round;
    public static final int change_brightness_volume_text = R.id.change_brightness_volume_text;
    public static final int change_position_progress = R.id.change_position_progress;
    public static final int change_position_round = R.id.change_position_round;
    public static final int change_position_text = R.id.change_position_text;
    public static final int check_box = R.id.check_box;
    public static final int course_subtitle = R.id.course_subtitle;
    public static final int course_title = R.id.course_title;
    public static final int division = R.id.division;
    public static final int duration = R.id.duration;
    public static final int focus_view = R.id.focus_view;
    public static final int image = R.id.image;
    public static final int land_bottom_layout = R.id.land_bottom_layout;
    public static final int land_control = R.id.land_control;
    public static final int land_duration = R.id.land_duration;
    public static final int land_exitfullscreen = R.id.land_exitfullscreen;
    public static final int land_full_screen = R.id.land_full_screen;
    public static final int land_lasttext = R.id.land_lasttext;
    public static final int land_mute = R.id.land_mute;
    public static final int land_pause = R.id.land_pause;
    public static final int land_play = R.id.land_play;
    public static final int land_position = R.id.land_position;
    public static final int land_resolution = R.id.land_resolution;
    public static final int land_seek = R.id.land_seek;
    public static final int land_timespeed = R.id.land_timespeed;
    public static final int land_title = R.id.land_title;
    public static final int land_titletext = R.id.land_titletext;
    public static final int loading = R.id.loading;
    public static final int pip_progress = R.id.pip_progress;
    public static final int pip_view_control = R.id.pip_view_control;
    public static final int port_control = R.id.port_control;
    public static final int port_duration = R.id.port_duration;
    public static final int port_full_screen = R.id.port_full_screen;
    public static final int port_mute = R.id.port_mute;
    public static final int port_pause = R.id.port_pause;
    public static final int port_pip_control = R.id.port_pip_control;
    public static final int port_position = R.id.port_position;
    public static final int port_seek = R.id.port_seek;
    public static final int position = R.id.position;
    public static final int screen_lock = R.id.screen_lock;
    public static final int seek = R.id.seek;
    public static final int video_network_tips = R.id.video_network_tips;
    public static final int video_stub = R.id.video_stub;

    private IdRes3() {
    }
}
