/*
 * Maps 486 names to fixed int ids, one public static final int field per name, with no methods, no
 * instance state and nothing that changes at run time, so there is no call order to keep. Names
 * run in alphabetical order and the values rise strictly with them, from 2131165185 at the top to
 * 2131166440 at the bottom, so no two fields share a value. Each field has a literal initializer,
 * which makes it a constant variable in the Java sense: other classes compile its value into their
 * own bytecode instead of reading this class. Changing a number here therefore has no effect on
 * callers until they are recompiled too.
 */
package unnamed;

/**
 * Dimension resource ids.
 */
public final class DimenResourceIds {
    /**
     * The first run of ids is unbroken: from abc_action_bar_content_inset_material at 2131165185
     * to abc_text_size_title_material_toolbar at 2131165262, each field is exactly one above the
     * one before it, giving 78 fields for 78 consecutive values. Because every value in the class
     * is distinct and constant, any of these fields may also serve as a case label in a switch
     * next to any other field here without a duplicate-label compile error.
     */
    public static final int abc_action_bar_content_inset_material = 2131165185;
    public static final int abc_action_bar_content_inset_with_nav = 2131165186;
    public static final int abc_action_bar_default_height_material = 2131165187;
    public static final int abc_action_bar_default_padding_end_material = 2131165188;
    public static final int abc_action_bar_default_padding_start_material = 2131165189;
    public static final int abc_action_bar_elevation_material = 2131165190;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165193;
    public static final int abc_action_bar_stacked_max_height = 2131165194;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public static final int abc_action_button_min_height_material = 2131165198;
    public static final int abc_action_button_min_width_material = 2131165199;
    public static final int abc_action_button_min_width_overflow_material = 2131165200;
    public static final int abc_alert_dialog_button_bar_height = 2131165201;
    public static final int abc_alert_dialog_button_dimen = 2131165202;
    public static final int abc_button_inset_horizontal_material = 2131165203;
    public static final int abc_button_inset_vertical_material = 2131165204;
    public static final int abc_button_padding_horizontal_material = 2131165205;
    public static final int abc_button_padding_vertical_material = 2131165206;
    public static final int abc_cascading_menus_min_smallest_width = 2131165207;
    public static final int abc_config_prefDialogWidth = 2131165208;
    public static final int abc_control_corner_material = 2131165209;
    public static final int abc_control_inset_material = 2131165210;
    public static final int abc_control_padding_material = 2131165211;
    public static final int abc_dialog_corner_radius_material = 2131165212;
    public static final int abc_dialog_fixed_height_major = 2131165213;
    public static final int abc_dialog_fixed_height_minor = 2131165214;
    public static final int abc_dialog_fixed_width_major = 2131165215;
    public static final int abc_dialog_fixed_width_minor = 2131165216;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
    public static final int abc_dialog_list_padding_top_no_title = 2131165218;
    public static final int abc_dialog_min_width_major = 2131165219;
    public static final int abc_dialog_min_width_minor = 2131165220;
    public static final int abc_dialog_padding_material = 2131165221;
    public static final int abc_dialog_padding_top_material = 2131165222;
    public static final int abc_dialog_title_divider_material = 2131165223;
    /**
     * The dark and light variants are separate fields with adjacent values, 2131165224 and
     * 2131165225, so code that picks one by theme must name the field it wants; neither value can
     * be derived from a shared base.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165224;
    public static final int abc_disabled_alpha_material_light = 2131165225;
    public static final int abc_dropdownitem_icon_width = 2131165226;
    public static final int abc_dropdownitem_text_padding_left = 2131165227;
    public static final int abc_dropdownitem_text_padding_right = 2131165228;
    public static final int abc_edit_text_inset_bottom_material = 2131165229;
    public static final int abc_edit_text_inset_horizontal_material = 2131165230;
    public static final int abc_edit_text_inset_top_material = 2131165231;
    public static final int abc_floating_window_z = 2131165232;
    public static final int abc_list_item_height_large_material = 2131165233;
    public static final int abc_list_item_height_material = 2131165234;
    public static final int abc_list_item_height_small_material = 2131165235;
    public static final int abc_list_item_padding_horizontal_material = 2131165236;
    public static final int abc_panel_menu_list_width = 2131165237;
    public static final int abc_progress_bar_height_material = 2131165238;
    public static final int abc_search_view_preferred_height = 2131165239;
    public static final int abc_search_view_preferred_width = 2131165240;
    public static final int abc_seekbar_track_background_height_material = 2131165241;
    public static final int abc_seekbar_track_progress_height_material = 2131165242;
    public static final int abc_select_dialog_padding_start_material = 2131165243;
    public static final int abc_switch_padding = 2131165244;
    public static final int abc_text_size_body_1_material = 2131165245;
    public static final int abc_text_size_body_2_material = 2131165246;
    public static final int abc_text_size_button_material = 2131165247;
    public static final int abc_text_size_caption_material = 2131165248;
    public static final int abc_text_size_display_1_material = 2131165249;
    public static final int abc_text_size_display_2_material = 2131165250;
    public static final int abc_text_size_display_3_material = 2131165251;
    public static final int abc_text_size_display_4_material = 2131165252;
    public static final int abc_text_size_headline_material = 2131165253;
    public static final int abc_text_size_large_material = 2131165254;
    public static final int abc_text_size_medium_material = 2131165255;
    public static final int abc_text_size_menu_header_material = 2131165256;
    public static final int abc_text_size_menu_material = 2131165257;
    public static final int abc_text_size_small_material = 2131165258;
    public static final int abc_text_size_subhead_material = 2131165259;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165260;
    public static final int abc_text_size_title_material = 2131165261;
    public static final int abc_text_size_title_material_toolbar = 2131165262;
    /**
     * Values jump here from 2131165262 to 2131165413, so the 150 values between them are not named
     * by any field in this class. From this field to compat_notification_large_icon_max_width the
     * run is again unbroken, nine fields for 2131165413 through 2131165421.
     */
    public static final int common_switch_button_height = 2131165413;
    public static final int common_switch_button_width = 2131165414;
    public static final int compat_button_inset_horizontal_material = 2131165415;
    public static final int compat_button_inset_vertical_material = 2131165416;
    public static final int compat_button_padding_horizontal_material = 2131165417;
    public static final int compat_button_padding_vertical_material = 2131165418;
    public static final int compat_control_corner_material = 2131165419;
    public static final int compat_notification_large_icon_max_height = 2131165420;
    public static final int compat_notification_large_icon_max_width = 2131165421;
    /**
     * This field holds 2131165650 and the next holds 2131165652, so 2131165651 has no name here.
     * The custom_dialog_ fields after it then climb one by one up to 2131165666, and
     * custom_normal_titlebar_height resumes at 2131165668, skipping 2131165667.
     */
    public static final int custom_btn_bar_layout_margin_top = 2131165650;
    public static final int custom_dialog_btn_padding_left = 2131165652;
    public static final int custom_dialog_btn_padding_right = 2131165653;
    public static final int custom_dialog_btn_text_size = 2131165654;
    public static final int custom_dialog_content_padding = 2131165655;
    public static final int custom_dialog_margin_left_right_bottom = 2131165656;
    public static final int custom_dialog_message_margin_left_right = 2131165657;
    public static final int custom_dialog_message_margin_top_bottom = 2131165658;
    public static final int custom_dialog_message_text_size = 2131165659;
    public static final int custom_dialog_min_width = 2131165660;
    public static final int custom_dialog_padding = 2131165661;
    public static final int custom_dialog_progress_layout_margin_left = 2131165662;
    public static final int custom_dialog_title_divider_height = 2131165663;
    public static final int custom_dialog_title_height = 2131165664;
    public static final int custom_dialog_title_padding_left = 2131165665;
    public static final int custom_dialog_title_size = 2131165666;
    public static final int custom_normal_titlebar_height = 2131165668;
    public static final int custom_normal_titlebar_title_textsize = 2131165669;
    /**
     * The two dialog_btn_ margins are consecutive, 2131165717 and 2131165718, but
     * dialog_padding_left_right jumps to 2131165723, so 2131165719 through 2131165722 are not
     * named in this class.
     */
    public static final int dialog_btn_margin_bottom = 2131165717;
    public static final int dialog_btn_margin_top = 2131165718;
    public static final int dialog_padding_left_right = 2131165723;
    /**
     * This value, 2131165731, is distinct from abc_disabled_alpha_material_dark at 2131165224 even
     * though the names differ only by the abc_ prefix; the two fields cannot be swapped or merged
     * without changing which id a caller passes on.
     */
    public static final int disabled_alpha_material_dark = 2131165731;
    public static final int disabled_alpha_material_light = 2131165732;
    /**
     * The four download_bar_ fields run unbroken from 2131165734 to 2131165737, and the
     * corner-radius fields that follow continue without a gap, so from here to
     * emui_corner_radius_xsmal every value is one above its predecessor.
     */
    public static final int download_bar_height = 2131165734;
    public static final int download_bar_item_icon_size = 2131165735;
    public static final int download_bar_item_min_text = 2131165736;
    public static final int download_bar_item_text = 2131165737;
    /**
     * The emui_corner_radius_ group spans 26 consecutive values, 2131165738 through 2131165763, in
     * alphabetical order of the suffix; a field added into the middle by name would not fit this
     * ordering without renumbering the rest.
     */
    public static final int emui_corner_radius_badge = 2131165738;
    public static final int emui_corner_radius_banner = 2131165739;
    public static final int emui_corner_radius_button = 2131165740;
    public static final int emui_corner_radius_button_small = 2131165741;
    public static final int emui_corner_radius_card = 2131165742;
    public static final int emui_corner_radius_checkbox = 2131165743;
    public static final int emui_corner_radius_chips = 2131165744;
    public static final int emui_corner_radius_clicked = 2131165745;
    public static final int emui_corner_radius_dialog = 2131165746;
    public static final int emui_corner_radius_grid = 2131165747;
    public static final int emui_corner_radius_icon = 2131165748;
    public static final int emui_corner_radius_inputbox = 2131165749;
    public static final int emui_corner_radius_large = 2131165750;
    public static final int emui_corner_radius_mark = 2131165751;
    public static final int emui_corner_radius_mediums = 2131165752;
    public static final int emui_corner_radius_notification = 2131165753;
    public static final int emui_corner_radius_popwindow = 2131165754;
    public static final int emui_corner_radius_progressbar = 2131165755;
    public static final int emui_corner_radius_small = 2131165756;
    public static final int emui_corner_radius_subtab = 2131165757;
    public static final int emui_corner_radius_switchbar = 2131165758;
    public static final int emui_corner_radius_toast = 2131165759;
    public static final int emui_corner_radius_toggle = 2131165760;
    public static final int emui_corner_radius_tooltips = 2131165761;
    public static final int emui_corner_radius_xlarge = 2131165762;
    public static final int emui_corner_radius_xsmal = 2131165763;
    /**
     * The value skips from 2131165763 to 2131165765, leaving 2131165764 unnamed. From here through
     * emui_tips_bg_alpha_translucent the run is unbroken: 98 fields holding 2131165765 through
     * 2131165862, as 2131165862 minus 2131165765 is 97 steps.
     */
    public static final int emui_dimens_card_end = 2131165765;
    public static final int emui_dimens_card_middle = 2131165766;
    public static final int emui_dimens_card_start = 2131165767;
    public static final int emui_dimens_default_bottom_fixed = 2131165768;
    public static final int emui_dimens_default_bottom_flexible = 2131165769;
    public static final int emui_dimens_default_end = 2131165770;
    public static final int emui_dimens_default_start = 2131165771;
    public static final int emui_dimens_default_top = 2131165772;
    public static final int emui_dimens_dialog_bottom = 2131165773;
    public static final int emui_dimens_dialog_end = 2131165774;
    public static final int emui_dimens_dialog_start = 2131165775;
    public static final int emui_dimens_element_horizontal_large = 2131165776;
    public static final int emui_dimens_element_horizontal_middle = 2131165777;
    public static final int emui_dimens_element_vertical_large = 2131165778;
    public static final int emui_dimens_element_vertical_middle = 2131165779;
    public static final int emui_dimens_max_end = 2131165780;
    public static final int emui_dimens_max_start = 2131165781;
    public static final int emui_dimens_notification_end = 2131165782;
    public static final int emui_dimens_notification_start = 2131165783;
    public static final int emui_dimens_text_horizontal = 2131165784;
    public static final int emui_dimens_text_margin_fifth = 2131165785;
    public static final int emui_dimens_text_margin_fourth = 2131165786;
    public static final int emui_dimens_text_margin_primary = 2131165787;
    public static final int emui_dimens_text_margin_secondary = 2131165788;
    public static final int emui_dimens_text_margin_tertiary = 2131165789;
    public static final int emui_dimens_text_vertical = 2131165790;
    /**
     * Alpha fields come in triples of base, dark and translucent with consecutive values, for
     * example 2131165791, 2131165792 and 2131165793 here; the same triple pattern repeats for
     * divider, highlight background, normal background, primary, secondary and tertiary content,
     * and tips background.
     */
    public static final int emui_disabled_alpha = 2131165791;
    public static final int emui_disabled_alpha_dark = 2131165792;
    public static final int emui_disabled_alpha_translucent = 2131165793;
    public static final int emui_divider_alpha = 2131165794;
    public static final int emui_divider_alpha_dark = 2131165795;
    public static final int emui_divider_alpha_translucent = 2131165796;
    public static final int emui_highlight_bg_alpha = 2131165797;
    public static final int emui_highlight_bg_alpha_dark = 2131165798;
    public static final int emui_highlight_bg_alpha_translucent = 2131165799;
    public static final int emui_horizontal_bolded_divider_height = 2131165800;
    public static final int emui_horizontal_divider_height = 2131165801;
    /**
     * The emui_master_ and emui_primary_ sets share suffixes such as body_1 and display_5 but hold
     * different values, 2131165802 here against 2131165817 for emui_primary_body_1, so a field
     * from one set is never a substitute for its namesake in the other.
     */
    public static final int emui_master_body_1 = 2131165802;
    public static final int emui_master_body_2 = 2131165803;
    public static final int emui_master_caption_1 = 2131165804;
    public static final int emui_master_caption_2 = 2131165805;
    public static final int emui_master_display_1 = 2131165806;
    public static final int emui_master_display_2 = 2131165807;
    public static final int emui_master_display_3 = 2131165808;
    public static final int emui_master_display_4 = 2131165809;
    public static final int emui_master_display_5 = 2131165810;
    public static final int emui_master_subtitle = 2131165811;
    public static final int emui_master_title_1 = 2131165812;
    public static final int emui_master_title_2 = 2131165813;
    public static final int emui_normal_bg_alpha = 2131165814;
    public static final int emui_normal_bg_alpha_dark = 2131165815;
    public static final int emui_normal_bg_alpha_translucent = 2131165816;
    public static final int emui_primary_body_1 = 2131165817;
    public static final int emui_primary_body_2 = 2131165818;
    public static final int emui_primary_caption_1 = 2131165819;
    public static final int emui_primary_caption_2 = 2131165820;
    public static final int emui_primary_content_alpha = 2131165821;
    public static final int emui_primary_content_alpha_dark = 2131165822;
    public static final int emui_primary_content_alpha_translucent = 2131165823;
    public static final int emui_primary_display_1 = 2131165824;
    public static final int emui_primary_display_2 = 2131165825;
    public static final int emui_primary_display_3 = 2131165826;
    public static final int emui_primary_display_4 = 2131165827;
    public static final int emui_primary_display_5 = 2131165828;
    public static final int emui_primary_subtitle = 2131165829;
    public static final int emui_primary_title_1 = 2131165830;
    public static final int emui_primary_title_2 = 2131165831;
    public static final int emui_secondary_content_alpha = 2131165832;
    public static final int emui_secondary_content_alpha_dark = 2131165833;
    public static final int emui_secondary_content_alpha_translucent = 2131165834;
    public static final int emui_tertiary_content_alpha = 2131165835;
    public static final int emui_tertiary_content_alpha_dark = 2131165836;
    public static final int emui_tertiary_content_alpha_translucent = 2131165837;
    /**
     * The emui_text_size_ fields are numbered by suffix order rather than by any size: body1
     * through body3 take 2131165838 to 2131165840, and the headline fields one through eight take
     * 2131165846 to 2131165853, each one above the last.
     */
    public static final int emui_text_size_body1 = 2131165838;
    public static final int emui_text_size_body2 = 2131165839;
    public static final int emui_text_size_body3 = 2131165840;
    public static final int emui_text_size_button1 = 2131165841;
    public static final int emui_text_size_button2 = 2131165842;
    public static final int emui_text_size_caption = 2131165843;
    public static final int emui_text_size_caption1 = 2131165844;
    public static final int emui_text_size_chart1 = 2131165845;
    public static final int emui_text_size_headline1 = 2131165846;
    public static final int emui_text_size_headline2 = 2131165847;
    public static final int emui_text_size_headline3 = 2131165848;
    public static final int emui_text_size_headline4 = 2131165849;
    public static final int emui_text_size_headline5 = 2131165850;
    public static final int emui_text_size_headline6 = 2131165851;
    public static final int emui_text_size_headline7 = 2131165852;
    public static final int emui_text_size_headline8 = 2131165853;
    public static final int emui_text_size_overline = 2131165854;
    public static final int emui_text_size_space_large = 2131165855;
    public static final int emui_text_size_space_short = 2131165856;
    public static final int emui_text_size_subtitle1 = 2131165857;
    public static final int emui_text_size_subtitle2 = 2131165858;
    public static final int emui_text_size_subtitle3 = 2131165859;
    public static final int emui_tips_bg_alpha = 2131165860;
    public static final int emui_tips_bg_alpha_dark = 2131165861;
    public static final int emui_tips_bg_alpha_translucent = 2131165862;
    /**
     * The three fastscroll_ fields sit at 2131165865 to 2131165867, skipping 2131165863 and
     * 2131165864 after emui_tips_bg_alpha_translucent.
     */
    public static final int fastscroll_default_thickness = 2131165865;
    public static final int fastscroll_margin = 2131165866;
    public static final int fastscroll_minimum_range = 2131165867;
    /**
     * This field stands alone: the values on either side, 2131165867 and 2131165944, are far from
     * its own 2131165919, so there are no neighbours in this class that share a numeric run with
     * it.
     */
    public static final int guide_activity_user_improve_plan_item_top = 2131165919;
    /**
     * The highlight_ and hint_ alpha fields form one unbroken run of seven values, 2131165944
     * through 2131165950, with dark and light variants at adjacent ids.
     */
    public static final int highlight_alpha_material_colored = 2131165944;
    public static final int highlight_alpha_material_dark = 2131165945;
    public static final int highlight_alpha_material_light = 2131165946;
    public static final int hint_alpha_material_dark = 2131165947;
    public static final int hint_alpha_material_light = 2131165948;
    public static final int hint_pressed_alpha_material_dark = 2131165949;
    public static final int hint_pressed_alpha_material_light = 2131165950;
    /**
     * From here through hwbottomnavigationview_single_icon_normal_size_port the values are
     * unbroken: 65 fields covering 2131165962 through 2131166026, crossing the change of prefix
     * from hwappbarpattern_ to hwbottomnavigationview_ without a gap.
     */
    public static final int hwappbarpattern_button_margin_end = 2131165962;
    public static final int hwappbarpattern_buttons_padding_bottom = 2131165963;
    public static final int hwappbarpattern_drawable_size = 2131165964;
    public static final int hwappbarpattern_expaned_elevation = 2131165965;
    public static final int hwappbarpattern_expaned_height = 2131165966;
    public static final int hwappbarpattern_expaned_title_margin_bottom = 2131165967;
    public static final int hwappbarpattern_height = 2131165968;
    public static final int hwappbarpattern_icon_margin_end = 2131165969;
    public static final int hwappbarpattern_icon_margin_start = 2131165970;
    public static final int hwappbarpattern_icon_padding = 2131165971;
    public static final int hwappbarpattern_icon_size = 2131165972;
    public static final int hwappbarpattern_imagebutton_margin = 2131165973;
    public static final int hwappbarpattern_logo_margin_end = 2131165974;
    public static final int hwappbarpattern_logo_margin_start = 2131165975;
    public static final int hwappbarpattern_logo_size = 2131165976;
    /**
     * This field at 2131165977 and hwappbarpattern_menuitem_textsize at 2131165981 are distinct
     * ids despite near-identical names; each must be referenced by its own name.
     */
    public static final int hwappbarpattern_menu_item_textsize = 2131165977;
    public static final int hwappbarpattern_menu_padding = 2131165978;
    public static final int hwappbarpattern_menuitem_padding = 2131165979;
    public static final int hwappbarpattern_menuitem_size = 2131165980;
    public static final int hwappbarpattern_menuitem_textsize = 2131165981;
    public static final int hwappbarpattern_navicon_margin_start = 2131165982;
    public static final int hwappbarpattern_overflowbtn_end_padding = 2131165983;
    public static final int hwappbarpattern_overflowbtn_size = 2131165984;
    public static final int hwappbarpattern_overflowbtn_start_padding = 2131165985;
    public static final int hwappbarpattern_padding_bottom = 2131165986;
    public static final int hwappbarpattern_padding_end = 2131165987;
    public static final int hwappbarpattern_split_menu_drawable_padding = 2131165988;
    public static final int hwappbarpattern_split_menu_height = 2131165989;
    public static final int hwappbarpattern_split_menu_height_padding = 2131165990;
    public static final int hwappbarpattern_split_menuitem_iconsize = 2131165991;
    public static final int hwappbarpattern_split_menuitem_minwidth = 2131165992;
    public static final int hwappbarpattern_split_menuitem_padding = 2131165993;
    public static final int hwappbarpattern_split_menuitem_padding_less = 2131165994;
    public static final int hwappbarpattern_split_menuitem_top_margin = 2131165995;
    public static final int hwappbarpattern_step_granularity = 2131165996;
    public static final int hwappbarpattern_sub_title_text_size = 2131165997;
    public static final int hwappbarpattern_subtitle_margin_start = 2131165998;
    public static final int hwappbarpattern_subtitle_margin_top = 2131165999;
    public static final int hwappbarpattern_subtitle_min_text_size = 2131166000;
    public static final int hwappbarpattern_title_layout_margin_start_no_icon = 2131166001;
    public static final int hwappbarpattern_title_margin_bottom = 2131166002;
    public static final int hwappbarpattern_title_margin_end_with_icon = 2131166003;
    public static final int hwappbarpattern_title_margin_start_no_icon = 2131166004;
    public static final int hwappbarpattern_title_margin_start_with_icon = 2131166005;
    public static final int hwappbarpattern_title_margin_top = 2131166006;
    /**
     * hwappbarpattern_title_min_text_size is 2131166007 and hwappbarpattern_title_min_textsize
     * directly below is 2131166008; the names differ only by an underscore, so a caller choosing
     * between them has only the spelling to go on.
     */
    public static final int hwappbarpattern_title_min_text_size = 2131166007;
    public static final int hwappbarpattern_title_min_textsize = 2131166008;
    public static final int hwappbarpattern_title_text_size = 2131166009;
    public static final int hwappbarpattern_title_textsize_step = 2131166010;
    public static final int hwbottomnavigationview_divider_height = 2131166011;
    public static final int hwbottomnavigationview_item_horizontal_padding = 2131166012;
    public static final int hwbottomnavigationview_item_icon_size = 2131166013;
    public static final int hwbottomnavigationview_item_land_minheight = 2131166014;
    public static final int hwbottomnavigationview_item_port_minheight = 2131166015;
    public static final int hwbottomnavigationview_item_red_dot_radius = 2131166016;
    public static final int hwbottomnavigationview_item_start_magin = 2131166017;
    public static final int hwbottomnavigationview_item_text_margin = 2131166018;
    public static final int hwbottomnavigationview_item_top_margin = 2131166019;
    public static final int hwbottomnavigationview_item_vertical_add_padding = 2131166020;
    public static final int hwbottomnavigationview_item_vertical_padding = 2131166021;
    /**
     * The single_icon fields come in land and port pairs with adjacent values, for example
     * 2131166022 and 2131166023 for the extend size, so orientation selects between two separate
     * ids rather than one id with two values.
     */
    public static final int hwbottomnavigationview_single_icon_extend_size_land = 2131166022;
    public static final int hwbottomnavigationview_single_icon_extend_size_port = 2131166023;
    public static final int hwbottomnavigationview_single_icon_extend_top_margin = 2131166024;
    public static final int hwbottomnavigationview_single_icon_normal_size_land = 2131166025;
    public static final int hwbottomnavigationview_single_icon_normal_size_port = 2131166026;
    /**
     * After 2131166026 the values resume at 2131166044, leaving 17 values unnamed here. The five
     * hwclickeffic_ fields then run unbroken up to 2131166048, and the column-system fields
     * continue straight on from 2131166049.
     */
    public static final int hwclickeffic_default_alpha_emui = 2131166044;
    public static final int hwclickeffic_default_corner_radius_emui = 2131166045;
    public static final int hwclickeffic_default_max_rec_scale_emui = 2131166046;
    public static final int hwclickeffic_default_min_rec_scale_emui = 2131166047;
    public static final int hwclickeffic_other_alpha_emui = 2131166048;
    /**
     * The hwcolumnsystem_cs_ fields come in gutter and margin pairs with the gutter always one
     * below its margin, for example 2131166049 and 2131166050 for bubble; the 26 fields cover
     * 2131166049 through 2131166074 without a gap, and hwcommon_focused_path_padding extends the
     * run to 2131166075.
     */
    public static final int hwcolumnsystem_cs_bubble_gutter = 2131166049;
    public static final int hwcolumnsystem_cs_bubble_margin = 2131166050;
    public static final int hwcolumnsystem_cs_button_gutter = 2131166051;
    public static final int hwcolumnsystem_cs_button_margin = 2131166052;
    public static final int hwcolumnsystem_cs_card_gutter = 2131166053;
    public static final int hwcolumnsystem_cs_card_margin = 2131166054;
    public static final int hwcolumnsystem_cs_content_gutter = 2131166055;
    public static final int hwcolumnsystem_cs_content_margin = 2131166056;
    public static final int hwcolumnsystem_cs_double_button_gutter = 2131166057;
    public static final int hwcolumnsystem_cs_double_button_margin = 2131166058;
    public static final int hwcolumnsystem_cs_large_bottomtab_gutter = 2131166059;
    public static final int hwcolumnsystem_cs_large_bottomtab_margin = 2131166060;
    public static final int hwcolumnsystem_cs_large_dialog_gutter = 2131166061;
    public static final int hwcolumnsystem_cs_large_dialog_margin = 2131166062;
    public static final int hwcolumnsystem_cs_large_toolbar_gutter = 2131166063;
    public static final int hwcolumnsystem_cs_large_toolbar_margin = 2131166064;
    public static final int hwcolumnsystem_cs_menu_gutter = 2131166065;
    public static final int hwcolumnsystem_cs_menu_margin = 2131166066;
    public static final int hwcolumnsystem_cs_small_bottomtab_gutter = 2131166067;
    public static final int hwcolumnsystem_cs_small_bottomtab_margin = 2131166068;
    public static final int hwcolumnsystem_cs_small_dialog_gutter = 2131166069;
    public static final int hwcolumnsystem_cs_small_dialog_margin = 2131166070;
    public static final int hwcolumnsystem_cs_small_toolbar_gutter = 2131166071;
    public static final int hwcolumnsystem_cs_small_toolbar_margin = 2131166072;
    public static final int hwcolumnsystem_cs_toast_gutter = 2131166073;
    public static final int hwcolumnsystem_cs_toast_margin = 2131166074;
    public static final int hwcommon_focused_path_padding = 2131166075;
    /**
     * Values jump from 2131166075 to 2131166093. The hweventbadge_, hwimagebutton_ and
     * hwprogressbar_ fields then form one unbroken run of twelve values ending at 2131166104.
     */
    public static final int hweventbadge_default_text_size = 2131166093;
    public static final int hweventbadge_dot_size = 2131166094;
    public static final int hweventbadge_height = 2131166095;
    public static final int hweventbadge_text_margin = 2131166096;
    public static final int hwimagebutton_capsule_bg_padding = 2131166097;
    public static final int hwimagebutton_capsule_default_height = 2131166098;
    public static final int hwimagebutton_circle_default_height = 2131166099;
    public static final int hwimagebutton_circle_default_width = 2131166100;
    public static final int hwprogressbar_default_min_width_height = 2131166101;
    public static final int hwprogressbar_max_height = 2131166102;
    public static final int hwprogressbar_min_height = 2131166103;
    public static final int hwprogressbar_progress_height = 2131166104;
    /**
     * The next unbroken run starts here at 2131166149 and spans the hwspinner_, hwsubheader_ and
     * hwsubtab_ fields, 62 in all, ending with hwsubtab_text_size_min at 2131166210.
     */
    public static final int hwspinner_divider_horizontal_height = 2131166149;
    public static final int hwspinner_dropdown_hint_margin = 2131166150;
    public static final int hwspinner_dropdown_hint_text_size = 2131166151;
    public static final int hwspinner_dropdown_horizontal_offset = 2131166152;
    public static final int hwspinner_dropdown_item_text_size = 2131166153;
    public static final int hwspinner_dropdown_min_width = 2131166154;
    public static final int hwspinner_dropdown_vertical_offset = 2131166155;
    /**
     * This value, 2131166156, is not the same id as emui_corner_radius_clicked at 2131165745; the
     * extra hwspinner_ prefix marks a separate field with its own number.
     */
    public static final int hwspinner_emui_corner_radius_clicked = 2131166156;
    public static final int hwspinner_item_height = 2131166157;
    public static final int hwspinner_item_start_end = 2131166158;
    public static final int hwspinner_item_top_bottom = 2131166159;
    public static final int hwspinner_min_text_size = 2131166160;
    public static final int hwspinner_text_start_end = 2131166161;
    public static final int hwsubheader_default_divide_height = 2131166162;
    public static final int hwsubheader_default_divide_width = 2131166163;
    public static final int hwsubheader_icon_left_size = 2131166164;
    public static final int hwsubheader_icon_width = 2131166165;
    public static final int hwsubheader_item_double_min_height = 2131166166;
    public static final int hwsubheader_item_single_min_height = 2131166167;
    public static final int hwsubheader_margin_action_end = 2131166168;
    public static final int hwsubheader_margin_action_start = 2131166169;
    public static final int hwsubheader_margin_bottom = 2131166170;
    public static final int hwsubheader_margin_m = 2131166171;
    public static final int hwsubheader_margin_more_gone_end = 2131166172;
    public static final int hwsubheader_margin_s = 2131166173;
    public static final int hwsubheader_margin_safety_top = 2131166174;
    public static final int hwsubheader_margin_top_description = 2131166175;
    public static final int hwsubheader_margin_xs = 2131166176;
    public static final int hwsubheader_more_arrow_height = 2131166177;
    public static final int hwsubheader_more_arrow_width = 2131166178;
    public static final int hwsubheader_more_height = 2131166179;
    public static final int hwsubheader_padding_bottom = 2131166180;
    public static final int hwsubheader_padding_horizontal = 2131166181;
    public static final int hwsubheader_padding_horizontal_textbutton = 2131166182;
    public static final int hwsubheader_padding_m = 2131166183;
    public static final int hwsubheader_padding_s = 2131166184;
    public static final int hwsubheader_padding_top = 2131166185;
    public static final int hwsubheader_padding_tyt = 2131166186;
    public static final int hwsubheader_progress_width = 2131166187;
    public static final int hwsubheader_right_arrow_height = 2131166188;
    public static final int hwsubheader_right_arrow_width = 2131166189;
    public static final int hwsubheader_spliter_height = 2131166190;
    public static final int hwsubtab_click_effect_color_radius = 2131166191;
    public static final int hwsubtab_fading_margin = 2131166192;
    public static final int hwsubtab_function_view_focus_radius = 2131166193;
    public static final int hwsubtab_function_view_margin_end = 2131166194;
    public static final int hwsubtab_function_view_padding = 2131166195;
    public static final int hwsubtab_function_view_width = 2131166196;
    public static final int hwsubtab_height = 2131166197;
    public static final int hwsubtab_icon_margin_bottom = 2131166198;
    public static final int hwsubtab_indicator_height = 2131166199;
    public static final int hwsubtab_item_margin = 2131166200;
    public static final int hwsubtab_item_min_width = 2131166201;
    public static final int hwsubtab_item_padding = 2131166202;
    public static final int hwsubtab_line_height = 2131166203;
    public static final int hwsubtab_line_radius = 2131166204;
    public static final int hwsubtab_margin = 2131166205;
    public static final int hwsubtab_padding_start = 2131166206;
    public static final int hwsubtab_text_padding_bottom = 2131166207;
    public static final int hwsubtab_text_size = 2131166208;
    public static final int hwsubtab_text_size_max = 2131166209;
    public static final int hwsubtab_text_size_min = 2131166210;
    /**
     * hwtextview_text_size and the two hwtoggle_ limits are consecutive at 2131166218 through
     * 2131166220, after a gap that leaves 2131166211 through 2131166217 unnamed here.
     */
    public static final int hwtextview_text_size = 2131166218;
    public static final int hwtoggle_min_height = 2131166219;
    public static final int hwtoggle_min_width = 2131166220;
    /**
     * The three item_touch_helper_ fields hold 2131166228 through 2131166230; the single
     * kw_settings_ field after them sits alone at 2131166233.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166228;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166229;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166230;
    public static final int kw_settings_profile_nikename_text_size = 2131166233;
    /**
     * The linespacing_ fields hold 2131166236 to 2131166238, and the margin_ fields below jump to
     * 2131166252 through 2131166256, so the size suffixes l, m, s, xl and xs are ordered
     * alphabetically, not by size.
     */
    public static final int linespacing_l = 2131166236;
    public static final int linespacing_m = 2131166237;
    public static final int linespacing_s = 2131166238;
    public static final int margin_l = 2131166252;
    public static final int margin_m = 2131166253;
    public static final int margin_s = 2131166254;
    public static final int margin_xl = 2131166255;
    public static final int margin_xs = 2131166256;
    /**
     * Within the notification_ fields the run breaks three times: 2131166321, 2131166324 and
     * 2131166329 fall between neighbouring fields but have no name here, so the values cannot be
     * computed from a field's position in the list.
     */
    public static final int notification_action_icon_size = 2131166317;
    public static final int notification_action_text_size = 2131166318;
    public static final int notification_big_circle_margin = 2131166319;
    public static final int notification_content_margin_start = 2131166320;
    public static final int notification_large_icon_height = 2131166322;
    public static final int notification_large_icon_width = 2131166323;
    public static final int notification_main_column_padding_top = 2131166325;
    public static final int notification_media_narrow_margin = 2131166326;
    public static final int notification_right_icon_size = 2131166327;
    public static final int notification_right_side_padding_top = 2131166328;
    public static final int notification_small_icon_background_padding = 2131166330;
    public static final int notification_small_icon_size_as_large = 2131166331;
    public static final int notification_subtext_size = 2131166332;
    public static final int notification_top_pad = 2131166333;
    public static final int notification_top_pad_large_text = 2131166334;
    /**
     * notify_dot_size at 2131166335 is followed by padding_l at 2131166337, skipping 2131166336;
     * from padding_l the run continues unbroken through person_detail_head_icon_width at
     * 2131166345.
     */
    public static final int notify_dot_size = 2131166335;
    public static final int padding_l = 2131166337;
    public static final int padding_m = 2131166338;
    public static final int padding_s = 2131166339;
    public static final int padding_xl = 2131166340;
    public static final int padding_xs = 2131166341;
    public static final int person_detail_head_icon_bg_height = 2131166342;
    public static final int person_detail_head_icon_bg_width = 2131166343;
    public static final int person_detail_head_icon_height = 2131166344;
    public static final int person_detail_head_icon_width = 2131166345;
    /**
     * The three radius_ fields hold 2131166350 to 2131166352, and switch_button_margin_left is
     * isolated at 2131166388 with no neighbours in this class closer than that.
     */
    public static final int radius_l = 2131166350;
    public static final int radius_m = 2131166351;
    public static final int radius_s = 2131166352;
    public static final int switch_button_margin_left = 2131166388;
    /**
     * From here to tx_round_toast_message_top the values are unbroken: 17 fields holding
     * 2131166411 through 2131166427, crossing the titlebar_, toast_, tooltip_, tv_ and tx_
     * prefixes.
     */
    public static final int titlebar_icon_size = 2131166411;
    public static final int titlebar_number_text_margin = 2131166412;
    public static final int titlebar_save_btn_margin = 2131166413;
    public static final int titlebar_title_text_margin = 2131166414;
    public static final int toast_text_size = 2131166415;
    public static final int tooltip_corner_radius = 2131166416;
    public static final int tooltip_horizontal_padding = 2131166417;
    public static final int tooltip_margin = 2131166418;
    public static final int tooltip_precise_anchor_extra_offset = 2131166419;
    public static final int tooltip_precise_anchor_threshold = 2131166420;
    public static final int tooltip_vertical_padding = 2131166421;
    public static final int tooltip_y_offset_non_touch = 2131166422;
    public static final int tooltip_y_offset_touch = 2131166423;
    /**
     * The tv_ and tx_ fields are four separate ids, 2131166424 through 2131166427, even where
     * their suffixes overlap, as with the two message_left fields at 2131166425 and 2131166426.
     */
    public static final int tv_round_toast_message_buttom = 2131166424;
    public static final int tv_round_toast_message_left = 2131166425;
    public static final int tx_round_toast_message_left = 2131166426;
    public static final int tx_round_toast_message_top = 2131166427;
    /**
     * The upsdk_ margins at 2131166436 onward are separate from margin_l, margin_m and margin_xs
     * at 2131166252, 2131166253 and 2131166256, so the shorter names do not alias them.
     */
    public static final int upsdk_margin_l = 2131166436;
    public static final int upsdk_margin_m = 2131166437;
    public static final int upsdk_margin_xs = 2131166438;
    public static final int upsdk_master_body_2 = 2131166439;
    /**
     * This is the highest value, 2131166440. The span from 2131165185 covers 1256 possible values
     * of which 486 are named here, and the top value stays 16317207 below Integer.MAX_VALUE, so
     * every literal fits an int without overflow.
     */
    public static final int upsdk_master_subtitle = 2131166440;
}
