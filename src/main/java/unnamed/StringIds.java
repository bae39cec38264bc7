/*
 * Holds named int ids for string texts as public static constants. Most are literals; the last
 * four are copied from the R.string fields of the same names.
 */
package unnamed;

public final class StringIds {
    /**
     * Literal ids are compile-time constants, so the compiler copies their values into each class
     * that reads them; a changed value reaches those callers only after they are rebuilt.
     */
    public static final int CS_ERR_for_cannot_conn_service = 2131755008;
    public static final int CS_ERR_for_unable_get_data = 2131755009;
    public static final int CS_area_not_support_service = 2131755010;
    public static final int CS_back = 2131755011;
    public static final int CS_bind_devices_excess = 2131755012;
    /**
     * Values skip from ...012 to ...015 here. The ids rise strictly in declaration order but are
     * not consecutive, so no id can be found by adding an offset to another.
     */
    public static final int CS_email_already_verified = 2131755015;
    public static final int CS_go_settings = 2131755016;
    public static final int CS_install = 2131755017;
    public static final int CS_logout_apps = 2131755018;
    public static final int CS_network_connect_error = 2131755019;
    public static final int CS_next = 2131755020;
    public static final int CS_no_network_content = 2131755021;
    public static final int CS_overload_message = 2131755022;
    public static final int CS_permission_warning_tip = 2131755023;
    public static final int CS_read_phone_state_permission = 2131755024;
    public static final int CS_retry = 2131755025;
    public static final int CS_server_unavailable_title = 2131755026;
    public static final int CS_sim_card_unavailable = 2131755027;
    public static final int CS_system_error_tip = 2131755028;
    public static final int CS_title_tips = 2131755029;
    public static final int CS_waiting_progress_message = 2131755030;
    public static final int CS_webview_copy_link = 2131755031;
    public static final int CS_webview_goback = 2131755032;
    public static final int CS_webview_open_in_browser = 2131755033;
    public static final int CS_webview_toast_copy_done = 2131755034;
    public static final int CloudSetting_take_picture = 2131755035;
    /**
     * Values jump from ...035 to ...238 here, yet they still rise in the same order as the
     * declarations.
     */
    public static final int abc_action_bar_home_description = 2131755238;
    public static final int abc_action_bar_up_description = 2131755239;
    public static final int abc_action_menu_overflow_description = 2131755240;
    public static final int abc_action_mode_done = 2131755241;
    public static final int abc_activity_chooser_view_see_all = 2131755242;
    public static final int abc_activitychooserview_choose_application = 2131755243;
    public static final int abc_capital_off = 2131755244;
    public static final int abc_capital_on = 2131755245;
    public static final int abc_menu_alt_shortcut_label = 2131755246;
    public static final int abc_menu_ctrl_shortcut_label = 2131755247;
    public static final int abc_menu_delete_shortcut_label = 2131755248;
    public static final int abc_menu_enter_shortcut_label = 2131755249;
    public static final int abc_menu_function_shortcut_label = 2131755250;
    public static final int abc_menu_meta_shortcut_label = 2131755251;
    public static final int abc_menu_shift_shortcut_label = 2131755252;
    public static final int abc_menu_space_shortcut_label = 2131755253;
    public static final int abc_menu_sym_shortcut_label = 2131755254;
    public static final int abc_prepend_shortcut_label = 2131755255;
    public static final int abc_search_hint = 2131755256;
    public static final int abc_searchview_description_clear = 2131755257;
    public static final int abc_searchview_description_query = 2131755258;
    public static final int abc_searchview_description_search = 2131755259;
    public static final int abc_searchview_description_submit = 2131755260;
    public static final int abc_searchview_description_voice = 2131755261;
    public static final int abc_shareactionprovider_share_with = 2131755262;
    public static final int abc_shareactionprovider_share_with_application = 2131755263;
    public static final int abc_toolbar_collapse_description = 2131755264;
    public static final int account_cancel = 2131755265;
    public static final int account_logout = 2131755266;
    public static final int account_manager = 2131755267;
    public static final int account_name = 2131755268;
    public static final int action_settings = 2131755270;
    public static final int app_cant_open = 2131755301;
    public static final int app_name = 2131755302;
    public static final int app_privacy_placeholder = 2131755306;
    public static final int app_store_name = 2131755307;
    public static final int appbar_scrolling_view_behavior = 2131755308;
    public static final int appgallery_text_font_family_medium = 2131755309;
    public static final int appgallery_text_font_family_regular = 2131755310;
    public static final int appgallery_unclickable_label_separator_middle_dot = 2131755311;
    public static final int appinstall_uninstall_app_btn = 2131755312;
    public static final int appinstall_uninstall_app_uninstalling = 2131755313;
    public static final int appinstall_uninstall_app_waitinguninstall = 2131755314;
    public static final int audio_play_mobile_network_and_hotspot_toast = 2131755315;
    public static final int bikey_prosurvival_message_notify_click = 2131755316;
    public static final int bikey_prosurvival_message_notify_show = 2131755317;
    public static final int bikey_push_notify_click = 2131755318;
    public static final int bikey_push_notify_show = 2131755319;
    public static final int bottom_sheet_behavior = 2131755323;
    public static final int card_get_btn = 2131755328;
    public static final int card_install_btn = 2131755329;
    public static final int card_more_btn = 2131755330;
    public static final int card_open_btn = 2131755331;
    public static final int card_upgrade_btn = 2131755332;
    public static final int character_counter_content_description = 2131755333;
    public static final int character_counter_pattern = 2131755334;
    public static final int click_back = 2131755335;
    public static final int common_google_play_services_unknown_issue = 2131755337;
    public static final int company_name = 2131755338;
    public static final int connect_server_fail_prompt_toast = 2131755339;
    public static final int content_overdue = 2131755340;
    public static final int cs_cancel = 2131755341;
    public static final int cs_check_failure = 2131755342;
    public static final int cs_checking = 2131755343;
    public static final int cs_confirm = 2131755344;
    public static final int cs_download_failure = 2131755345;
    public static final int cs_download_no_space = 2131755346;
    public static final int cs_download_retry = 2131755347;
    public static final int cs_downloading_new = 2131755348;
    public static final int cs_update_message_new = 2131755349;
    public static final int cs_update_title = 2131755350;
    public static final int detail_audio_mobile_and_hotspot_network_tips = 2131755351;
    public static final int detail_video_load_failed = 2131755352;
    public static final int detail_video_play_continue = 2131755353;
    public static final int dialog_warn_title = 2131755355;
    public static final int emui_text_font_family_medium = 2131755367;
    public static final int emui_text_font_family_regular = 2131755368;
    public static final int exit_cancel = 2131755369;
    public static final int exit_confirm = 2131755370;
    public static final int fab_transformation_scrim_behavior = 2131755371;
    public static final int fab_transformation_sheet_behavior = 2131755372;
    public static final int failed_connect_server = 2131755373;
    public static final int failed_obtain_content_try_again = 2131755374;
    public static final int footer_load_prompt_failed = 2131755478;
    public static final int hiappbase_audio_next_talkback = 2131755481;
    public static final int hiappbase_audio_prev_talkback = 2131755482;
    public static final int hiappbase_audio_stop_talkback = 2131755483;
    public static final int hiappbase_card_reply_comment = 2131755484;
    public static final int hiappbase_click_to_refresh = 2131755485;
    public static final int hiappbase_hongkong = 2131755486;
    public static final int hiappbase_last_position_content = 2131755487;
    public static final int hiappbase_list_footer_no_more_content = 2131755488;
    public static final int hiappbase_macau = 2131755489;
    public static final int hiappbase_macedonia = 2131755490;
    public static final int hiappbase_more_channels_title = 2131755491;
    public static final int hiappbase_no_more_content = 2131755492;
    public static final int hiappbase_permission_camera = 2131755493;
    public static final int hiappbase_permission_guide_tips = 2131755494;
    public static final int hiappbase_permission_read_phone_state = 2131755495;
    public static final int hiappbase_permission_storage = 2131755496;
    public static final int hiappbase_pull_down = 2131755497;
    public static final int hiappbase_pull_up = 2131755498;
    public static final int hiappbase_recommend_tips = 2131755499;
    public static final int hiappbase_refresh_failed_tips = 2131755500;
    public static final int hiappbase_release_refresh_tips = 2131755501;
    public static final int hiappbase_search_btn_click = 2131755502;
    public static final int hiappbase_sub_tab_text_off = 2131755503;
    public static final int hiappbase_sub_tab_text_on = 2131755504;
    public static final int hiappbase_taiwan = 2131755505;
    public static final int hiappbase_user_avatar = 2131755506;
    public static final int hiappbase_video_open_auto_play_check_box = 2131755507;
    public static final int hiappbase_video_play_or_pause = 2131755508;
    public static final int hiappbase_video_using_mobile_network = 2131755509;
    public static final int hiappbase_wish_activity_title = 2131755510;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755511;
    public static final int hispace_global_protocol_switch_new = 2131755512;
    public static final int hms_client_appid = 2131755520;
    public static final int home_country_change_setting_grade = 2131755541;
    public static final int hwedittext_font_family = 2131755542;
    public static final int hwid_string_choose_from_gallery = 2131755544;
    public static final int hwid_string_not_support_split = 2131755545;
    public static final int hwid_string_permission_and = 2131755546;
    public static final int hwid_string_permission_camera = 2131755547;
    public static final int hwid_string_permission_show = 2131755548;
    public static final int hwid_string_permission_storage = 2131755549;
    public static final int hwid_string_permission_use_appeal = 2131755550;
    public static final int hwswitch_capital_off = 2131755553;
    public static final int hwswitch_capital_on = 2131755554;
    public static final int install_dialog_message = 2131755555;
    public static final int install_progress = 2131755556;
    public static final int installfailed_dialog_message = 2131755557;
    public static final int login = 2131755580;
    public static final int login_failed_prompt = 2131755581;
    public static final int mtrl_chip_close_icon_content_description = 2131755592;
    public static final int netdiagnose_button_text = 2131755593;
    public static final int network_state_change_service_name = 2131755594;
    public static final int noApplicationInstalled = 2131755596;
    public static final int no_available_network_prompt_title = 2131755597;
    public static final int no_available_network_prompt_toast = 2131755598;
    public static final int no_network_try_again = 2131755599;
    public static final int nodata_str = 2131755600;
    public static final int notification_default_channel_name = 2131755601;
    public static final int oobe_app_privacy = 2131755602;
    public static final int password_toggle_content_description = 2131755603;
    public static final int path_password_eye = 2131755604;
    public static final int path_password_eye_mask_strike_through = 2131755605;
    public static final int path_password_eye_mask_visible = 2131755606;
    public static final int path_password_strike_through = 2131755607;
    public static final int permission_deviceid_cancel = 2131755608;
    public static final int permission_deviceid_confirm = 2131755609;
    public static final int placeholder_for_layout = 2131755610;
    public static final int please_wait_init = 2131755611;
    public static final int power_state_change_service_name = 2131755612;
    public static final int properties_share_default_icon_name = 2131755613;
    public static final int properties_share_sharefrom = 2131755614;
    public static final int properties_video_contentDescription = 2131755615;
    public static final int properties_video_contentDescription_pri = 2131755616;
    public static final int reserve_download_ex = 2131755620;
    public static final int reset = 2131755621;
    public static final int restore_app_educenter = 2131755622;
    public static final int restore_app_gamecenter = 2131755623;
    public static final int restore_dialog_btn_cancel = 2131755624;
    public static final int restore_dialog_btn_restore = 2131755625;
    public static final int restore_dialog_message = 2131755626;
    public static final int restorefailed_message = 2131755627;
    public static final int root_go_on = 2131755628;
    public static final int root_not_use = 2131755629;
    public static final int root_tip = 2131755630;
    public static final int search_menu_title = 2131755631;
    public static final int secure_warning_placeholder = 2131755632;
    public static final int server_flow_control_prompt = 2131755633;
    public static final int server_upgrades_prompt = 2131755634;
    public static final int server_upgrades_prompt_one_param = 2131755635;
    public static final int server_upgrades_prompt_two_param = 2131755636;
    public static final int setting_network_prompt_title = 2131755637;
    public static final int share_app_title = 2131755638;
    public static final int sns_not_support = 2131755639;
    public static final int status_bar_notification_info_overflow = 2131755643;
    public static final int storage_utils = 2131755644;
    public static final int str_loading_prompt = 2131755645;
    public static final int update_dialog_message = 2131755647;
    public static final int updatefailed_message = 2131755648;
    public static final int using_market_placeholder = 2131755674;
    public static final int video_already_update = 2131755675;
    public static final int video_auto_speed = 2131755676;
    public static final int video_automatic = 2131755677;
    public static final int video_background_update = 2131755678;
    public static final int video_blu_ray = 2131755679;
    public static final int video_brightness = 2131755680;
    public static final int video_card_load_failed = 2131755681;
    public static final int video_clarity = 2131755682;
    public static final int video_clarity_bracket = 2131755683;
    public static final int video_clarity_change = 2131755684;
    public static final int video_continue_playing = 2131755685;
    public static final int video_exit_cancel = 2131755686;
    public static final int video_exit_confirm = 2131755687;
    public static final int video_exitfullscreen = 2131755688;
    public static final int video_fluency = 2131755689;
    public static final int video_fullscreen = 2131755690;
    public static final int video_high_definition = 2131755691;
    public static final int video_load_failed = 2131755692;
    public static final int video_loading_failed = 2131755693;
    public static final int video_no_available_network_prompt_toast = 2131755694;
    public static final int video_no_content = 2131755695;
    public static final int video_no_url = 2131755696;
    public static final int video_open_auto_play_check_box = 2131755697;
    public static final int video_open_auto_play_check_box_text = 2131755698;
    public static final int video_pip_all_lesson_end = 2131755699;
    public static final int video_pip_no_net = 2131755700;
    public static final int video_pip_no_url = 2131755701;
    public static final int video_play_or_pause = 2131755702;
    public static final int video_settings_subtitle = 2131755703;
    public static final int video_speed_change = 2131755704;
    public static final int video_standard_definition = 2131755705;
    public static final int video_update_failure = 2131755706;
    public static final int video_update_net_allow = 2131755707;
    public static final int video_update_net_text = 2131755708;
    public static final int video_update_prompt_text = 2131755709;
    public static final int video_update_successful = 2131755710;
    public static final int video_using_mobile_network = 2131755711;
    public static final int video_using_mobile_network_text = 2131755712;
    public static final int video_using_wifi_hotspot_network = 2131755713;
    public static final int video_volume = 2131755714;
    public static final int video_volume_mute = 2131755715;
    public static final int video_volume_open = 2131755716;
    public static final int warning_network_connectting = 2131755719;
    public static final int wi_fi_str = 2131755721;
    public static final int wifi_str = 2131755722;
    public static final int wlan_str = 2131755723;

    /**
     * The web view's load error texts, by their names in the R class.
     */
    public static final int agwebview_wap_error_loading = R.string.agwebview_wap_error_loading;
    /**
     * Unlike the literals above, these take whatever values the R class holds, and they count as
     * constant expressions only if those R fields do.
     */
    public static final int agwebview_wap_error_title = R.string.agwebview_wap_error_title;
    public static final int agwebview_menu_share = R.string.agwebview_menu_share;
    public static final int bikey_webview_share = R.string.bikey_webview_share;
}
