/*
 * Holds a fixed table of color names mapped to int ids, one public static final constant per name,
 * with no methods and no instance state. Callers read the constants directly. Each one is a
 * compile-time constant, so javac copies the number into every class that uses it, and a changed
 * value takes effect there only after those classes are recompiled. Names appear in character-code
 * order and the values rise strictly with them, with gaps between some neighbours.
 */
package unnamed;

/**
 * Color resource Id's.
 *
 */
public final class ColorResourceIds {
    /**
     * From here to the last constant the values rise strictly in declaration order, so no two
     * constants are equal. Each is a constant expression, so any of them can serve as a switch
     * case label, and two equal values in one switch would not compile. A new entry keeps the
     * ordering only if it goes into its sorted slot with a value between its neighbours.
     */
    public static final int emui_accent = 2131099985;
    /**
     * Nothing sorts between the base name and its _dark name here, so the dark id is the base plus
     * one: 2131099985 + 1 = 2131099986. That holds only for adjacent pairs; emui_color_fg and
     * emui_color_fg_dark further down are 19 apart.
     */
    public static final int emui_accent_dark = 2131099986;
    /**
     * The inverse names come after _dark because 'd' sorts before 'i'. That is why the accent
     * family's ids are not grouped by variant.
     */
    public static final int emui_accent_inverse = 2131099987;
    public static final int emui_accent_inverse_dark = 2131099988;
    public static final int emui_accent_inverse_translucent = 2131099989;
    /**
     * The pressed trio starts at the base plus five (2131099990), after the base, dark and three
     * inverse entries.
     */
    public static final int emui_accent_pressed = 2131099990;
    public static final int emui_accent_pressed_dark = 2131099991;
    public static final int emui_accent_pressed_translucent = 2131099992;
    /**
     * The plain _translucent variant lands last, at the base plus eight (2131099985 + 8 =
     * 2131099993), because the dark, inverse and pressed names all sort before it. A variant's
     * offset from its base depends on which other names share the prefix, not on a fixed stride.
     */
    public static final int emui_accent_translucent = 2131099993;
    public static final int emui_activated = 2131099994;
    public static final int emui_activated_dark = 2131099995;
    /**
     * The _end and _start trios sit between emui_activated_dark (2131099995) and
     * emui_activated_translucent (2131100002). That pushes the translucent id to the base plus
     * eight.
     */
    public static final int emui_activated_end = 2131099996;
    public static final int emui_activated_end_dark = 2131099997;
    public static final int emui_activated_end_translucent = 2131099998;
    public static final int emui_activated_start = 2131099999;
    public static final int emui_activated_start_dark = 2131100000;
    public static final int emui_activated_start_translucent = 2131100001;
    public static final int emui_activated_translucent = 2131100002;
    public static final int emui_appbar_bg = 2131100003;
    /**
     * "bg_blur" sorts before "bg_dark" because 'b' precedes 'd'. So emui_appbar_bg_dark is
     * 2131100007, four above emui_appbar_bg at 2131100003, not one.
     */
    public static final int emui_appbar_bg_blur = 2131100004;
    public static final int emui_appbar_bg_blur_dark = 2131100005;
    public static final int emui_appbar_bg_blur_translucent = 2131100006;
    public static final int emui_appbar_bg_dark = 2131100007;
    public static final int emui_appbar_bg_translucent = 2131100008;
    public static final int emui_appbar_icon = 2131100009;
    public static final int emui_appbar_icon_dark = 2131100010;
    public static final int emui_appbar_icon_pressed = 2131100011;
    public static final int emui_appbar_icon_pressed_dark = 2131100012;
    public static final int emui_appbar_icon_pressed_translucent = 2131100013;
    public static final int emui_appbar_icon_translucent = 2131100014;
    public static final int emui_appbar_subtitle = 2131100015;
    public static final int emui_appbar_subtitle_dark = 2131100016;
    public static final int emui_appbar_subtitle_translucent = 2131100017;
    public static final int emui_appbar_title = 2131100018;
    public static final int emui_appbar_title_dark = 2131100019;
    public static final int emui_appbar_title_translucent = 2131100020;
    /**
     * The values jump from 2131100020 to 2131100022, and no constant in this class holds
     * 2131100021. Ids cannot be assumed contiguous, so a value should never be computed from a
     * neighbour by adding an offset.
     */
    public static final int emui_badge_red = 2131100022;
    public static final int emui_badge_red_dark = 2131100023;
    public static final int emui_badge_red_translucent = 2131100024;
    /**
     * A single name with no _dark or _translucent companion, unlike most names above.
     */
    public static final int emui_black = 2131100025;
    /**
     * The sequence jumps from 2131100025 to 2131100038, so no constant here holds the twelve
     * values between them.
     */
    public static final int emui_bottombar_icon_off = 2131100038;
    public static final int emui_bottombar_icon_off_dark = 2131100039;
    public static final int emui_bottombar_icon_off_translucent = 2131100040;
    public static final int emui_bottombar_icon_on = 2131100041;
    public static final int emui_bottombar_icon_on_dark = 2131100042;
    public static final int emui_bottombar_icon_on_translucent = 2131100043;
    public static final int emui_bottombar_text_off = 2131100044;
    public static final int emui_bottombar_text_off_dark = 2131100045;
    public static final int emui_bottombar_text_off_translucent = 2131100046;
    public static final int emui_bottombar_text_on = 2131100047;
    public static final int emui_bottombar_text_on_dark = 2131100048;
    public static final int emui_bottombar_text_on_translucent = 2131100049;
    /**
     * The values skip from 2131100049 to 2131100054.
     */
    public static final int emui_button_default = 2131100054;
    public static final int emui_button_default_dark = 2131100055;
    /**
     * The disabled trio sorts between the default dark entry (2131100055) and the default
     * translucent entry (2131100059), so the translucent id is the base plus five.
     */
    public static final int emui_button_default_disabled = 2131100056;
    public static final int emui_button_default_disabled_dark = 2131100057;
    public static final int emui_button_default_disabled_translucent = 2131100058;
    public static final int emui_button_default_translucent = 2131100059;
    /**
     * The values skip the seven numbers 2131100060 through 2131100066.
     */
    public static final int emui_card_bg = 2131100067;
    public static final int emui_card_bg_dark = 2131100068;
    public static final int emui_card_bg_translucent = 2131100069;
    public static final int emui_center_color = 2131100070;
    public static final int emui_center_color_dark = 2131100071;
    public static final int emui_center_color_translucent = 2131100072;
    public static final int emui_clickeffic_default_color = 2131100073;
    public static final int emui_clickeffic_default_color_dark = 2131100074;
    public static final int emui_clickeffic_default_color_translucent = 2131100075;
    public static final int emui_color_1 = 2131100076;
    /**
     * emui_color_10 follows emui_color_1 directly because the shorter name sorts first.
     * emui_color_11 then comes before emui_color_1_dark because '1' (code 49) sorts before '_'
     * (code 95). As a result emui_color_1_dark is 2131100083, seven above its base 2131100076.
     */
    public static final int emui_color_10 = 2131100077;
    public static final int emui_color_10_dark = 2131100078;
    public static final int emui_color_10_translucent = 2131100079;
    public static final int emui_color_11 = 2131100080;
    public static final int emui_color_11_dark = 2131100081;
    public static final int emui_color_11_translucent = 2131100082;
    public static final int emui_color_1_dark = 2131100083;
    public static final int emui_color_1_translucent = 2131100084;
    /**
     * From emui_color_2 through emui_color_9 each name has a plain triple, so the bases step by
     * three: 2131100085, 2131100088, and so on up to 2131100106.
     */
    public static final int emui_color_2 = 2131100085;
    public static final int emui_color_2_dark = 2131100086;
    public static final int emui_color_2_translucent = 2131100087;
    public static final int emui_color_3 = 2131100088;
    public static final int emui_color_3_dark = 2131100089;
    public static final int emui_color_3_translucent = 2131100090;
    public static final int emui_color_4 = 2131100091;
    public static final int emui_color_4_dark = 2131100092;
    public static final int emui_color_4_translucent = 2131100093;
    public static final int emui_color_5 = 2131100094;
    public static final int emui_color_5_dark = 2131100095;
    public static final int emui_color_5_translucent = 2131100096;
    public static final int emui_color_6 = 2131100097;
    public static final int emui_color_6_dark = 2131100098;
    public static final int emui_color_6_translucent = 2131100099;
    public static final int emui_color_7 = 2131100100;
    public static final int emui_color_7_dark = 2131100101;
    public static final int emui_color_7_translucent = 2131100102;
    public static final int emui_color_8 = 2131100103;
    public static final int emui_color_8_dark = 2131100104;
    public static final int emui_color_8_translucent = 2131100105;
    public static final int emui_color_9 = 2131100106;
    public static final int emui_color_9_dark = 2131100107;
    public static final int emui_color_9_translucent = 2131100108;
    public static final int emui_color_badge = 2131100109;
    public static final int emui_color_badge_dark = 2131100110;
    public static final int emui_color_badge_translucent = 2131100111;
    public static final int emui_color_bg = 2131100112;
    public static final int emui_color_bg_dark = 2131100113;
    /**
     * The floating trio sorts between bg_dark and bg_translucent, so emui_color_bg_translucent is
     * 2131100117, five above its base.
     */
    public static final int emui_color_bg_floating = 2131100114;
    public static final int emui_color_bg_floating_dark = 2131100115;
    public static final int emui_color_bg_floating_translucent = 2131100116;
    public static final int emui_color_bg_translucent = 2131100117;
    public static final int emui_color_connected = 2131100118;
    public static final int emui_color_connected_dark = 2131100119;
    public static final int emui_color_connected_translucent = 2131100120;
    public static final int emui_color_divider_horizontal = 2131100121;
    public static final int emui_color_divider_horizontal_dark = 2131100122;
    public static final int emui_color_divider_horizontal_translucent = 2131100123;
    /**
     * The numbered fg families 3, 4, 6, 7, 8 and 9 each add three entries after this base. That
     * places emui_color_fg_dark at 2131100124 + 18 + 1 = 2131100143.
     */
    public static final int emui_color_fg = 2131100124;
    public static final int emui_color_fg_3 = 2131100125;
    public static final int emui_color_fg_3_dark = 2131100126;
    public static final int emui_color_fg_3_translucent = 2131100127;
    public static final int emui_color_fg_4 = 2131100128;
    public static final int emui_color_fg_4_dark = 2131100129;
    public static final int emui_color_fg_4_translucent = 2131100130;
    public static final int emui_color_fg_6 = 2131100131;
    public static final int emui_color_fg_6_dark = 2131100132;
    public static final int emui_color_fg_6_translucent = 2131100133;
    public static final int emui_color_fg_7 = 2131100134;
    public static final int emui_color_fg_7_dark = 2131100135;
    public static final int emui_color_fg_7_translucent = 2131100136;
    public static final int emui_color_fg_8 = 2131100137;
    public static final int emui_color_fg_8_dark = 2131100138;
    public static final int emui_color_fg_8_translucent = 2131100139;
    public static final int emui_color_fg_9 = 2131100140;
    public static final int emui_color_fg_9_dark = 2131100141;
    public static final int emui_color_fg_9_translucent = 2131100142;
    /**
     * This value is 19 above emui_color_fg because eighteen numbered entries sort between the two
     * names. A lookup that assumes base plus one would land on emui_color_fg_3 instead.
     */
    public static final int emui_color_fg_dark = 2131100143;
    public static final int emui_color_fg_inverse = 2131100144;
    public static final int emui_color_fg_inverse_dark = 2131100145;
    /**
     * The inverse_disable trio sits inside the inverse family, between its dark entry (2131100145)
     * and its translucent entry (2131100149).
     */
    public static final int emui_color_fg_inverse_disable = 2131100146;
    public static final int emui_color_fg_inverse_disable_dark = 2131100147;
    public static final int emui_color_fg_inverse_disable_translucent = 2131100148;
    public static final int emui_color_fg_inverse_translucent = 2131100149;
    public static final int emui_color_fg_translucent = 2131100150;
    /**
     * The ten gray entries have no variants and run in character order 1, 10, 2 through 9.
     * emui_color_gray_2 is therefore 2131100153, two above gray_1, and gray_10 is 2131100152.
     */
    public static final int emui_color_gray_1 = 2131100151;
    public static final int emui_color_gray_10 = 2131100152;
    public static final int emui_color_gray_2 = 2131100153;
    public static final int emui_color_gray_3 = 2131100154;
    public static final int emui_color_gray_4 = 2131100155;
    public static final int emui_color_gray_5 = 2131100156;
    public static final int emui_color_gray_6 = 2131100157;
    public static final int emui_color_gray_7 = 2131100158;
    public static final int emui_color_gray_8 = 2131100159;
    public static final int emui_color_gray_9 = 2131100160;
    public static final int emui_color_handup = 2131100161;
    public static final int emui_color_handup_dark = 2131100162;
    public static final int emui_color_handup_translucent = 2131100163;
    public static final int emui_color_list_divider = 2131100164;
    public static final int emui_color_list_divider_dark = 2131100165;
    public static final int emui_color_list_divider_translucent = 2131100166;
    /**
     * A plain base, dark and translucent triple on three consecutive values, the layout most names
     * in this class follow.
     */
    public static final int emui_color_primary = 2131100167;
    public static final int emui_color_primary_dark = 2131100168;
    public static final int emui_color_primary_translucent = 2131100169;
    public static final int emui_color_progress = 2131100170;
    public static final int emui_color_progress_dark = 2131100171;
    public static final int emui_color_progress_translucent = 2131100172;
    public static final int emui_color_secondary = 2131100173;
    public static final int emui_color_secondary_dark = 2131100174;
    public static final int emui_color_secondary_translucent = 2131100175;
    public static final int emui_color_spinner_icon = 2131100176;
    public static final int emui_color_spinner_icon_dark = 2131100177;
    public static final int emui_color_spinner_icon_translucent = 2131100178;
    public static final int emui_color_subheader_divider = 2131100179;
    public static final int emui_color_subheader_divider_dark = 2131100180;
    public static final int emui_color_subheader_divider_translucent = 2131100181;
    public static final int emui_color_tertiary = 2131100182;
    public static final int emui_color_tertiary_dark = 2131100183;
    public static final int emui_color_tertiary_translucent = 2131100184;
    public static final int emui_color_text_highlight = 2131100185;
    public static final int emui_color_text_highlight_dark = 2131100186;
    public static final int emui_color_text_highlight_translucent = 2131100187;
    public static final int emui_color_text_primary = 2131100188;
    public static final int emui_color_text_primary_dark = 2131100189;
    public static final int emui_color_text_primary_translucent = 2131100190;
    public static final int emui_color_text_secondary = 2131100191;
    public static final int emui_color_text_secondary_dark = 2131100192;
    public static final int emui_color_text_secondary_translucent = 2131100193;
    public static final int emui_color_text_tertiary = 2131100194;
    public static final int emui_color_text_tertiary_dark = 2131100195;
    public static final int emui_color_text_tertiary_translucent = 2131100196;
    public static final int emui_color_tips_bg = 2131100197;
    public static final int emui_color_tips_bg_dark = 2131100198;
    public static final int emui_color_tips_bg_translucent = 2131100199;
    public static final int emui_color_tooltips_bg = 2131100200;
    public static final int emui_color_tooltips_bg_dark = 2131100201;
    public static final int emui_color_tooltips_bg_translucent = 2131100202;
    public static final int emui_color_warning = 2131100203;
    public static final int emui_color_warning_dark = 2131100204;
    public static final int emui_color_warning_translucent = 2131100205;
    public static final int emui_control_focused = 2131100206;
    public static final int emui_control_focused_dark = 2131100207;
    public static final int emui_control_focused_translucent = 2131100208;
    public static final int emui_control_highlight = 2131100209;
    public static final int emui_control_highlight_dark = 2131100210;
    public static final int emui_control_highlight_translucent = 2131100211;
    public static final int emui_control_normal = 2131100212;
    public static final int emui_control_normal_dark = 2131100213;
    /**
     * The disabled trio splits the control-normal family, so emui_control_normal_translucent is
     * 2131100217, five above its base 2131100212.
     */
    public static final int emui_control_normal_disabled = 2131100214;
    public static final int emui_control_normal_disabled_dark = 2131100215;
    public static final int emui_control_normal_disabled_translucent = 2131100216;
    public static final int emui_control_normal_translucent = 2131100217;
    /**
     * The values skip 2131100218 through 2131100220.
     */
    public static final int emui_dialog_bg = 2131100221;
    public static final int emui_dialog_bg_dark = 2131100222;
    public static final int emui_dialog_bg_translucent = 2131100223;
    /**
     * The values skip 2131100224 through 2131100226.
     */
    public static final int emui_end_color = 2131100227;
    public static final int emui_end_color_dark = 2131100228;
    public static final int emui_end_color_translucent = 2131100229;
    public static final int emui_fab_bg_normal = 2131100230;
    public static final int emui_fab_bg_normal_dark = 2131100231;
    public static final int emui_fab_bg_normal_translucent = 2131100232;
    public static final int emui_fab_bg_pressed = 2131100233;
    public static final int emui_fab_bg_pressed_dark = 2131100234;
    public static final int emui_fab_bg_pressed_translucent = 2131100235;
    public static final int emui_fab_icon = 2131100236;
    public static final int emui_fab_icon_dark = 2131100237;
    /**
     * The _end and _start trios sort between emui_fab_icon_dark and emui_fab_icon_translucent,
     * which puts the translucent id eight above the base 2131100236.
     */
    public static final int emui_fab_icon_end = 2131100238;
    public static final int emui_fab_icon_end_dark = 2131100239;
    public static final int emui_fab_icon_end_translucent = 2131100240;
    public static final int emui_fab_icon_start = 2131100241;
    public static final int emui_fab_icon_start_dark = 2131100242;
    public static final int emui_fab_icon_start_translucent = 2131100243;
    public static final int emui_fab_icon_translucent = 2131100244;
    /**
     * The values skip 2131100245.
     */
    public static final int emui_fab_shadow_end = 2131100246;
    public static final int emui_fab_shadow_end_dark = 2131100247;
    public static final int emui_fab_shadow_end_translucent = 2131100248;
    public static final int emui_fab_shadow_start = 2131100249;
    public static final int emui_fab_shadow_start_dark = 2131100250;
    public static final int emui_fab_shadow_start_translucent = 2131100251;
    public static final int emui_focused_color_1 = 2131100252;
    public static final int emui_focused_color_1_dark = 2131100253;
    public static final int emui_focused_color_1_translucent = 2131100254;
    public static final int emui_focused_color_2 = 2131100255;
    public static final int emui_focused_color_2_dark = 2131100256;
    public static final int emui_focused_color_2_translucent = 2131100257;
    public static final int emui_focused_color_3 = 2131100258;
    public static final int emui_focused_color_3_dark = 2131100259;
    public static final int emui_focused_color_3_translucent = 2131100260;
    public static final int emui_functional_blue = 2131100261;
    public static final int emui_functional_blue_dark = 2131100262;
    public static final int emui_functional_blue_inverse = 2131100263;
    public static final int emui_functional_blue_inverse_dark = 2131100264;
    public static final int emui_functional_blue_inverse_translucent = 2131100265;
    /**
     * This entry is 2131100267 and the inverse translucent entry above it is 2131100265, so no
     * constant here holds 2131100266.
     */
    public static final int emui_functional_blue_translucent = 2131100267;
    /**
     * A single name with no variants, placed between the blue and red families by sort order.
     */
    public static final int emui_functional_green = 2131100268;
    public static final int emui_functional_red = 2131100269;
    public static final int emui_functional_red_dark = 2131100270;
    public static final int emui_functional_red_translucent = 2131100271;
    /**
     * The values jump from 2131100271 to 2131100285, leaving thirteen numbers unused by this
     * class.
     */
    public static final int emui_list_separator_text = 2131100285;
    public static final int emui_list_separator_text_dark = 2131100286;
    public static final int emui_list_separator_text_translucent = 2131100287;
    /**
     * The values jump from 2131100287 to 2131100340, leaving fifty-two numbers unused here.
     */
    public static final int emui_navigationbar_bg = 2131100340;
    public static final int emui_navigationbar_bg_blur = 2131100341;
    public static final int emui_navigationbar_bg_blur_dark = 2131100342;
    public static final int emui_navigationbar_bg_blur_translucent = 2131100343;
    public static final int emui_navigationbar_bg_dark = 2131100344;
    public static final int emui_navigationbar_bg_translucent = 2131100345;
    /**
     * The values skip 2131100346 through 2131100352.
     */
    public static final int emui_primary = 2131100353;
    public static final int emui_primary_dark = 2131100354;
    public static final int emui_primary_inverse = 2131100355;
    public static final int emui_primary_inverse_dark = 2131100356;
    public static final int emui_primary_inverse_translucent = 2131100357;
    /**
     * The translucent entry is 2131100359, two above the inverse translucent entry, so no constant
     * here holds 2131100358.
     */
    public static final int emui_primary_translucent = 2131100359;
    /**
     * The values skip 2131100360 through 2131100366.
     */
    public static final int emui_selector_button_default = 2131100367;
    public static final int emui_selector_button_default_dark = 2131100368;
    public static final int emui_selector_button_default_translucent = 2131100369;
    public static final int emui_selector_color_primary = 2131100370;
    public static final int emui_selector_color_primary_dark = 2131100371;
    public static final int emui_selector_color_primary_translucent = 2131100372;
    public static final int emui_selector_color_secondary = 2131100373;
    public static final int emui_selector_color_secondary_dark = 2131100374;
    public static final int emui_selector_color_secondary_translucent = 2131100375;
    public static final int emui_selector_color_tertiary = 2131100376;
    public static final int emui_selector_color_tertiary_dark = 2131100377;
    public static final int emui_selector_color_tertiary_translucent = 2131100378;
    public static final int emui_selector_control_normal = 2131100379;
    public static final int emui_selector_control_normal_dark = 2131100380;
    public static final int emui_selector_control_normal_translucent = 2131100381;
    public static final int emui_selector_text_color_highlight = 2131100382;
    public static final int emui_selector_text_color_highlight_dark = 2131100383;
    public static final int emui_selector_text_color_highlight_translucent = 2131100384;
    public static final int emui_selector_text_primary = 2131100385;
    public static final int emui_selector_text_primary_dark = 2131100386;
    /**
     * Three trios (disable_only, inverse_disable_only and nodisable) sort between the dark and
     * translucent entries of emui_selector_text_primary. That places the translucent entry at
     * 2131100385 + 11 = 2131100396.
     */
    public static final int emui_selector_text_primary_disable_only = 2131100387;
    public static final int emui_selector_text_primary_disable_only_dark = 2131100388;
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100389;
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100390;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100391;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100392;
    public static final int emui_selector_text_primary_nodisable = 2131100393;
    public static final int emui_selector_text_primary_nodisable_dark = 2131100394;
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100395;
    public static final int emui_selector_text_primary_translucent = 2131100396;
    public static final int emui_selector_text_secondary = 2131100397;
    public static final int emui_selector_text_secondary_dark = 2131100398;
    /**
     * The nodisable trio likewise splits the secondary family, putting its translucent entry at
     * 2131100402, five above the base 2131100397.
     */
    public static final int emui_selector_text_secondary_nodisable = 2131100399;
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100400;
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100401;
    public static final int emui_selector_text_secondary_translucent = 2131100402;
    public static final int emui_selector_text_tertiary = 2131100403;
    public static final int emui_selector_text_tertiary_dark = 2131100404;
    public static final int emui_selector_text_tertiary_translucent = 2131100405;
    /**
     * The values skip 2131100406 through 2131100417.
     */
    public static final int emui_start_color = 2131100418;
    public static final int emui_start_color_dark = 2131100419;
    public static final int emui_start_color_translucent = 2131100420;
    public static final int emui_subtab_bg = 2131100421;
    public static final int emui_subtab_bg_blur = 2131100422;
    public static final int emui_subtab_bg_blur_dark = 2131100423;
    public static final int emui_subtab_bg_blur_translucent = 2131100424;
    public static final int emui_subtab_bg_dark = 2131100425;
    public static final int emui_subtab_bg_translucent = 2131100426;
    public static final int emui_subtab_line_on = 2131100427;
    public static final int emui_subtab_line_on_dark = 2131100428;
    public static final int emui_subtab_line_on_translucent = 2131100429;
    public static final int emui_subtab_text_off = 2131100430;
    public static final int emui_subtab_text_off_dark = 2131100431;
    public static final int emui_subtab_text_off_translucent = 2131100432;
    public static final int emui_subtab_text_on = 2131100433;
    public static final int emui_subtab_text_on_dark = 2131100434;
    public static final int emui_subtab_text_on_translucent = 2131100435;
    /**
     * Only the _dark name of this entry is declared, with no base or translucent companion, and
     * its value follows a gap from 2131100435.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100442;
    /**
     * The values skip 2131100443.
     */
    public static final int emui_text_disabled = 2131100444;
    public static final int emui_text_disabled_dark = 2131100445;
    public static final int emui_text_disabled_translucent = 2131100446;
    public static final int emui_text_highlight_inverse = 2131100447;
    public static final int emui_text_highlight_inverse_dark = 2131100448;
    public static final int emui_text_highlight_inverse_translucent = 2131100449;
    public static final int emui_text_hint = 2131100450;
    public static final int emui_text_hint_dark = 2131100451;
    public static final int emui_text_hint_inverse = 2131100452;
    public static final int emui_text_hint_inverse_dark = 2131100453;
    public static final int emui_text_hint_inverse_translucent = 2131100454;
    public static final int emui_text_hint_translucent = 2131100455;
    public static final int emui_text_inverse_disable = 2131100456;
    public static final int emui_text_inverse_disable_dark = 2131100457;
    /**
     * The values jump from 2131100457 to 2131100459, so this translucent entry is three above its
     * base, not two.
     */
    public static final int emui_text_inverse_disable_translucent = 2131100459;
    /**
     * The values skip 2131100460.
     */
    public static final int emui_text_primary = 2131100461;
    public static final int emui_text_primary_dark = 2131100462;
    public static final int emui_text_primary_inverse = 2131100463;
    public static final int emui_text_primary_inverse_dark = 2131100464;
    public static final int emui_text_primary_inverse_translucent = 2131100465;
    public static final int emui_text_primary_translucent = 2131100466;
    /**
     * This inverse family has no plain emui_text_secondary base here, so code looking for that
     * name would not find it in this class.
     */
    public static final int emui_text_secondary_inverse = 2131100467;
    public static final int emui_text_secondary_inverse_dark = 2131100468;
    public static final int emui_text_secondary_inverse_translucent = 2131100469;
    public static final int emui_text_tertiary_inverse = 2131100470;
    public static final int emui_text_tertiary_inverse_dark = 2131100471;
    public static final int emui_text_tertiary_inverse_translucent = 2131100472;
    /**
     * The values skip 2131100473.
     */
    public static final int emui_toast_bg = 2131100474;
    public static final int emui_toast_bg_dark = 2131100475;
    public static final int emui_toast_bg_translucent = 2131100476;
    public static final int emui_toolbar_bg = 2131100477;
    public static final int emui_toolbar_bg_blur = 2131100478;
    public static final int emui_toolbar_bg_blur_dark = 2131100479;
    public static final int emui_toolbar_bg_blur_translucent = 2131100480;
    public static final int emui_toolbar_bg_dark = 2131100481;
    public static final int emui_toolbar_bg_translucent = 2131100482;
    public static final int emui_toolbar_icon = 2131100483;
    /**
     * The name keeps the spelling "actived". It sorts before "dark", so emui_toolbar_icon_dark
     * lands at 2131100487, four above its base.
     */
    public static final int emui_toolbar_icon_actived = 2131100484;
    public static final int emui_toolbar_icon_actived_dark = 2131100485;
    public static final int emui_toolbar_icon_actived_translucent = 2131100486;
    public static final int emui_toolbar_icon_dark = 2131100487;
    public static final int emui_toolbar_icon_pressed = 2131100488;
    public static final int emui_toolbar_icon_pressed_dark = 2131100489;
    public static final int emui_toolbar_icon_pressed_translucent = 2131100490;
    public static final int emui_toolbar_icon_translucent = 2131100491;
    public static final int emui_toolbar_text = 2131100492;
    public static final int emui_toolbar_text_actived = 2131100493;
    public static final int emui_toolbar_text_actived_dark = 2131100494;
    public static final int emui_toolbar_text_actived_translucent = 2131100495;
    public static final int emui_toolbar_text_dark = 2131100496;
    public static final int emui_toolbar_text_pressed = 2131100497;
    public static final int emui_toolbar_text_pressed_dark = 2131100498;
    public static final int emui_toolbar_text_pressed_translucent = 2131100499;
    public static final int emui_toolbar_text_translucent = 2131100500;
    /**
     * A single name with no variants, and the last entry carrying the emui_ prefix.
     */
    public static final int emui_white = 2131100501;
    /**
     * The values jump from 2131100501 to 2131100700, 199 apart. Names with the hw prefix sort
     * after every emui_ name because 'h' follows 'e'.
     */
    public static final int hwclickeffic_default_color_emui = 2131100700;
    public static final int hwclickeffic_default_color_emui_dark = 2131100701;
    /**
     * The hwedittext entries do not follow the triple layout. None has a _translucent form, and
     * some have a _dark form without a base or a base without a _dark form.
     */
    public static final int hwedittext_color_click = 2131100709;
    public static final int hwedittext_color_control_highlight = 2131100710;
    public static final int hwedittext_color_cursor = 2131100711;
    public static final int hwedittext_color_cursor_dark = 2131100712;
    public static final int hwedittext_color_error = 2131100713;
    public static final int hwedittext_color_error_dark = 2131100714;
    /**
     * A dark variant whose plain name is not declared here.
     */
    public static final int hwedittext_color_hint_dark = 2131100715;
    public static final int hwedittext_selector_text_color = 2131100716;
    public static final int hwedittext_selector_text_color_dark = 2131100717;
    public static final int hwedittext_selector_text_color_hint = 2131100718;
    /**
     * The values jump from 2131100718 to 2131101023.
     */
    public static final int notification_action_color_filter = 2131101023;
    public static final int notification_icon_bg_color = 2131101024;
    /**
     * The values jump from 2131101024 to 2131101054.
     */
    public static final int ripple_material_light = 2131101054;
    /**
     * This is the largest value, 2131101060, still below Integer.MAX_VALUE (2147483647), so every
     * constant here is a positive int.
     */
    public static final int secondary_text_default_material_light = 2131101060;
}
