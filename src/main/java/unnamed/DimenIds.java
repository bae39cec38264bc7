/*
 * Holds only static final int constants with literal values, so javac inlines each value into
 * every class that reads it, and a changed value reaches those classes only after they are
 * recompiled. Constants are declared in alphabetical order of their names, and the values rise
 * strictly in that same order, so no two constants share a value. Runs of consecutive values are
 * broken by gaps where no constant in this class sits.
 */
package unnamed;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance carries no
 * state, and the constants are read through the class name.
 */
public final class DimenIds {

    /**
     * Specifies the inset Horizontal for buttons.
     */
    public static final int compat_button_inset_horizontal_material = 2131165415;
    
    /**
     * Specifies the inset Vertical for buttons.
     */
    public static final int compat_button_inset_vertical_material = 2131165416;
    
    /**
     * Specifies the padding Horizontal for standard-sized buttons.
     */
    public static final int compat_button_padding_horizontal_material = 2131165417;
    
    /**
     * Specifies the padding Vertical for standard-sized buttons.
     */
    public static final int compat_button_padding_vertical_material = 2131165418;
    
    /**
     * Specifies the corner radius for small control elements.
     */
    public static final int compat_control_corner_material = 2131165419;
    
    /**
     * Specifies the max height for the large icon in a notification.
     */
    public static final int compat_notification_large_icon_max_height = 2131165420;
    
    /**
     * Specifies the max width for the large icon in a notification.
     */
    public static final int compat_notification_large_icon_max_width = 2131165421;
    
    /**
     * Specifies the height of a download bar.
     */
    public static final int download_bar_height = 2131165734;
    
    /**
     * Specifies the size of its icon in a download bar.
     */
    public static final int download_bar_item_icon_size = 2131165735;
    
    /**
     * Specifies the minimum font size of its text in a download bar.
     */
    public static final int download_bar_item_min_text = 2131165736;
    
    /**
     * Specifies the font size of its text in a download bar.
     */
    public static final int download_bar_item_text = 2131165737;
    
    /**
     * The emui_corner_radius_ names fill 26 consecutive values, 2131165738 through 2131165763,
     * continuing straight on from download_bar_item_text at 2131165737, so the download_bar_ and
     * corner radius entries form one unbroken run of 30 values.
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
     * Value 2131165764 has no constant here: emui_corner_radius_xsmal ends at 2131165763 and the
     * emui_dimens_ run begins at 2131165765, then climbs by one per name to
     * emui_dimens_text_vertical at 2131165790.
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
     * Each alpha name comes as a triple of plain, _dark and _translucent forms on three
     * consecutive values, because the bare name sorts before its suffixed forms and _dark sorts
     * before _translucent; for example emui_disabled_alpha is 2131165791, its _dark form
     * 2131165792 and its _translucent form 2131165793.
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
    
    /**
     * bolded horizontal divider height
     */
    public static final int emui_horizontal_bolded_divider_height = 2131165800;
    
    /**
     * horizontal divider height
     */
    public static final int emui_horizontal_divider_height = 2131165801;
    
    /**
     * The master entries take 2131165802 through 2131165813, directly after
     * emui_horizontal_divider_height at 2131165801, ordered by spelling, so display_5 at
     * 2131165810 comes before subtitle at 2131165811 and title_1 at 2131165812.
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
    
    /**
     * Another plain, _dark and _translucent triple on 2131165814 to 2131165816, between the master
     * and primary runs.
     */
    public static final int emui_normal_bg_alpha = 2131165814;
    
    public static final int emui_normal_bg_alpha_dark = 2131165815;
    
    public static final int emui_normal_bg_alpha_translucent = 2131165816;
    
    /**
     * The primary entries span 2131165817 through 2131165831 with no gap; the _content_alpha
     * triple sits between caption_2 and display_1 because the values follow name order, not the
     * kind of entry.
     */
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
    
    /**
     * The secondary and tertiary content alpha triples take the six values 2131165832 to
     * 2131165837, each triple in plain, _dark, _translucent order.
     */
    public static final int emui_secondary_content_alpha = 2131165832;
    
    public static final int emui_secondary_content_alpha_dark = 2131165833;
    
    public static final int emui_secondary_content_alpha_translucent = 2131165834;
    
    public static final int emui_tertiary_content_alpha = 2131165835;
    
    public static final int emui_tertiary_content_alpha_dark = 2131165836;
    
    public static final int emui_tertiary_content_alpha_translucent = 2131165837;
    
    /**
     * The 22 text size entries run from 2131165838 to 2131165859; caption at 2131165843 precedes
     * caption1 at 2131165844 because a name sorts before any longer name it prefixes.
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
    
    /**
     * The last emui entry: the emui block runs without a break from 2131165738 to 2131165862
     * except for 2131165764.
     */
    public static final int emui_tips_bg_alpha = 2131165860;
    
    public static final int emui_tips_bg_alpha_dark = 2131165861;
    
    public static final int emui_tips_bg_alpha_translucent = 2131165862;
    
    /**
     * The hwbutton_ run holds nine consecutive values, 2131166027 to 2131166035; the 164 values
     * between 2131165862 and 2131166027 have no constant in this class.
     */
    public static final int hwbutton_auto_size_min_text_size = 2131166027;
    
    public static final int hwbutton_auto_size_step_granularity = 2131166028;
    
    public static final int hwbutton_bg_stroke_width_translucent = 2131166029;
    
    public static final int hwbutton_big_bg_padding = 2131166030;
    
    public static final int hwbutton_borderless_button_bg_padding = 2131166031;
    
    public static final int hwbutton_borderless_button_min_height = 2131166032;
    
    public static final int hwbutton_default_height = 2131166033;
    
    public static final int hwbutton_small_bg_padding = 2131166034;
    
    public static final int hwbutton_small_button_min_height = 2131166035;
    
    /**
     * The hwclickeffic_ run takes 2131166044 to 2131166048, leaving the eight values 2131166036 to
     * 2131166043 without a constant.
     */
    public static final int hwclickeffic_default_alpha_emui = 2131166044;
    
    public static final int hwclickeffic_default_corner_radius_emui = 2131166045;
    
    public static final int hwclickeffic_default_max_rec_scale_emui = 2131166046;
    
    public static final int hwclickeffic_default_min_rec_scale_emui = 2131166047;
    
    public static final int hwclickeffic_other_alpha_emui = 2131166048;
    
    /**
     * The only hwcommon_ entry; it sits alone at 2131166075, with the 26 values from 2131166049 to
     * 2131166074 unassigned here.
     */
    public static final int hwcommon_focused_path_padding = 2131166075;
    
    /**
     * The hwprogressbar_ run covers 2131166101 to 2131166104 after a gap of 25 values.
     */
    public static final int hwprogressbar_default_min_width_height = 2131166101;
    
    public static final int hwprogressbar_max_height = 2131166102;
    
    public static final int hwprogressbar_min_height = 2131166103;
    
    public static final int hwprogressbar_progress_height = 2131166104;
    
    /**
     * 自适应下文本最小字号
     */
    public static final int hwprogressbutton_autosize_min_textsize = 2131166105;
    
    /**
     * 进度条高度
     */
    public static final int hwprogressbutton_bar_height = 2131166106;
    
    /**
     * 图标大小
     */
    public static final int hwprogressbutton_bar_item_icon_size = 2131166107;
    
    /**
     * 最小的自适应大小
     */
    public static final int hwprogressbutton_bar_item_min_text = 2131166108;
    
    /**
     * 文字大小
     */
    public static final int hwprogressbutton_bar_item_text = 2131166109;
    
    /**
     * 进度条的padding
     */
    public static final int hwprogressbutton_bar_padding = 2131166110;
    
    /**
     * The hwprogressbutton_ entries run from 2131166105 to 2131166117 without a break, directly
     * after hwprogressbar_progress_height at 2131166104, since hwprogressbar sorts before
     * hwprogressbutton.
     */
    public static final int hwprogressbutton_click_effect_color_radius = 2131166111;
    
    public static final int hwprogressbutton_margin_m = 2131166112;
    
    /**
     * padding_s at 2131166113 is followed by padding_xs at 2131166114 because the longer name
     * sorts after it.
     */
    public static final int hwprogressbutton_padding_s = 2131166113;
    
    public static final int hwprogressbutton_padding_xs = 2131166114;
    
    /**
     * 进度条字体最小尺寸
     */
    public static final int hwprogressbutton_progress_text_min_size = 2131166115;
    
    /**
     * 进度条字体缺省尺寸
     */
    public static final int hwprogressbutton_progress_text_size = 2131166116;
    
    /**
     * 小按钮最小高度
     */
    public static final int hwprogressbutton_small_button_min_height = 2131166117;
    
    /**
     * 默认字体尺寸
     */
    public static final int hwtextview_text_size = 2131166218;
    
    /**
     * The linespacing_ values 2131166236 to 2131166238 follow hwtextview_text_size at 2131166218,
     * leaving 17 values between them unassigned.
     */
    public static final int linespacing_l = 2131166236;
    
    public static final int linespacing_m = 2131166237;
    
    public static final int linespacing_s = 2131166238;
    
    /**
     * Suffixes order by spelling, not by size: margin_l, margin_m, margin_s, margin_xl and
     * margin_xs take 2131166252 through 2131166256 in that order.
     */
    public static final int margin_l = 2131166252;
    
    public static final int margin_m = 2131166253;
    
    public static final int margin_s = 2131166254;
    
    public static final int margin_xl = 2131166255;
    
    /**
     * 边距
     */
    public static final int margin_xs = 2131166256;
    
    /**
     * The notification_ run spans 2131166317 to 2131166334 but holds only 15 constants, because
     * 2131166321, 2131166324 and 2131166329 are skipped.
     */
    public static final int notification_action_icon_size = 2131166317;
    
    public static final int notification_action_text_size = 2131166318;
    
    public static final int notification_big_circle_margin = 2131166319;
    
    public static final int notification_content_margin_start = 2131166320;
    
    /**
     * 2131166321 has no constant; the run resumes here at 2131166322.
     */
    public static final int notification_large_icon_height = 2131166322;
    
    public static final int notification_large_icon_width = 2131166323;
    
    /**
     * 2131166324 is skipped between notification_large_icon_width and this entry.
     */
    public static final int notification_main_column_padding_top = 2131166325;
    
    public static final int notification_media_narrow_margin = 2131166326;
    
    public static final int notification_right_icon_size = 2131166327;
    
    public static final int notification_right_side_padding_top = 2131166328;
    
    /**
     * 2131166329 is skipped between notification_right_side_padding_top and this entry.
     */
    public static final int notification_small_icon_background_padding = 2131166330;
    
    public static final int notification_small_icon_size_as_large = 2131166331;
    
    public static final int notification_subtext_size = 2131166332;
    
    public static final int notification_top_pad = 2131166333;
    
    public static final int notification_top_pad_large_text = 2131166334;
    
    /**
     * The padding_ names use the same l, m, s, xl, xs spelling order as margin_, on 2131166337 to
     * 2131166341, after the two unassigned values 2131166335 and 2131166336.
     */
    public static final int padding_l = 2131166337;
    
    public static final int padding_m = 2131166338;
    
    public static final int padding_s = 2131166339;
    
    public static final int padding_xl = 2131166340;
    
    public static final int padding_xs = 2131166341;
    
    /**
     * The radius_ entries 2131166350 to 2131166352 come after eight unassigned values, and
     * radius_s holds the highest value in the class.
     */
    public static final int radius_l = 2131166350;
    
    public static final int radius_m = 2131166351;
    
    public static final int radius_s = 2131166352;
}
