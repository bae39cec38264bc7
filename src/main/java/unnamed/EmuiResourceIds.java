/*
 * Collects fixed int resource ids for divider, button, progress bar, progress button and
 * notification drawables under their resource names. Most fields are compile-time constants, so
 * javac copies their values into any class that reads them, and such readers must be recompiled
 * when a value changes here. Three fields are blank finals set in the static initializer instead.
 * They are not constant variables, so they cannot serve as switch case labels and are read from
 * this class at run time.
 */
package unnamed;

public final class EmuiResourceIds {
    /**
     * Divider ids: each name is followed by its _dark twin, and the values rise by one in the
     * order the fields are listed.
     */
    public static final int emui_horizontal_bolded_divider = 2131230953;
    public static final int emui_horizontal_bolded_divider_dark = 2131230954;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131230955;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131230956;
    public static final int emui_horizontal_divider = 2131230957;
    public static final int emui_horizontal_divider_dark = 2131230958;
    public static final int emui_horizontal_divider_nopadding = 2131230959;
    public static final int emui_horizontal_divider_nopadding_dark = 2131230960;
    /**
     * Default button ids come in a full set and a _small set. Within each set, the base, disable,
     * drawable, pressed-layer and plain names carry _dark and _translucent variants, and the
     * values keep rising by one per field.
     */
    public static final int hwbutton_default_emui = 2131231061;
    public static final int hwbutton_default_emui_dark = 2131231062;
    public static final int hwbutton_default_emui_disable_drawable = 2131231063;
    public static final int hwbutton_default_emui_disable_drawable_dark = 2131231064;
    public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231065;
    public static final int hwbutton_default_emui_drawable = 2131231066;
    public static final int hwbutton_default_emui_drawable_dark = 2131231067;
    public static final int hwbutton_default_emui_drawable_translucent = 2131231068;
    public static final int hwbutton_default_emui_pressed_layer = 2131231069;
    public static final int hwbutton_default_emui_pressed_layer_dark = 2131231070;
    public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231071;
    public static final int hwbutton_default_emui_translucent = 2131231072;
    public static final int hwbutton_default_small_emui = 2131231073;
    public static final int hwbutton_default_small_emui_dark = 2131231074;
    public static final int hwbutton_default_small_emui_disable_drawable = 2131231075;
    public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231076;
    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231077;
    public static final int hwbutton_default_small_emui_drawable = 2131231078;
    public static final int hwbutton_default_small_emui_drawable_dark = 2131231079;
    public static final int hwbutton_default_small_emui_drawable_translucent = 2131231080;
    public static final int hwbutton_default_small_emui_pressed_layer = 2131231081;
    public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231082;
    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231083;
    public static final int hwbutton_default_small_emui_translucent = 2131231084;
    /**
     * Emphasized button ids repeat the default button layout name for name, so the two sets can be
     * compared field by field.
     */
    public static final int hwbutton_emphasize_emui = 2131231085;
    public static final int hwbutton_emphasize_emui_dark = 2131231086;
    public static final int hwbutton_emphasize_emui_disable_drawable = 2131231087;
    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231088;
    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231089;
    public static final int hwbutton_emphasize_emui_drawable = 2131231090;
    public static final int hwbutton_emphasize_emui_drawable_dark = 2131231091;
    public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231092;
    public static final int hwbutton_emphasize_emui_pressed_layer = 2131231093;
    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231094;
    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231095;
    public static final int hwbutton_emphasize_emui_translucent = 2131231096;
    public static final int hwbutton_emphasize_small_emui = 2131231097;
    public static final int hwbutton_emphasize_small_emui_dark = 2131231098;
    public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131231099;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131231100;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131231101;
    public static final int hwbutton_emphasize_small_emui_drawable = 2131231102;
    public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131231103;
    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131231104;
    public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131231105;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131231106;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131231107;
    public static final int hwbutton_emphasize_small_emui_translucent = 2131231108;
    /**
     * Borderless selector ids, a light one and a _dark one.
     */
    public static final int hwbutton_selector_borderless_emui = 2131231109;
    public static final int hwbutton_selector_borderless_emui_dark = 2131231110;
    /**
     * The values jump from ...1111 to ...1113 here, so consecutive fields do not always hold
     * consecutive ids.
     */
    public static final int hwbutton_text_btn_default = 2131231111;
    public static final int hwbutton_text_btn_pressed = 2131231113;
    public static final int hwbutton_text_btn_pressed_dark = 2131231114;
    /**
     * Progress bar ids: background, horizontal (with _dark), primary and secondary.
     */
    public static final int hwprogressbar_bg_emui = 2131231242;
    public static final int hwprogressbar_horizontal_emui = 2131231243;
    public static final int hwprogressbar_horizontal_emui_dark = 2131231244;
    public static final int hwprogressbar_primary_emui = 2131231245;
    public static final int hwprogressbar_secondary_emui = 2131231246;
    /**
     * Progress button ids run from ...1247 to ...1260 without a gap once the three blank finals
     * below get their values.
     */
    public static final int hwprogressbutton_btn_disable_bg = 2131231247;
    public static final int hwprogressbutton_btn_normal_bg = 2131231248;
    public static final int hwprogressbutton_btn_pressed = 2131231249;
    public static final int hwprogressbutton_item_shape = 2131231250;
    /**
     * Blank final: its value comes from the static initializer at the end of the class, not from
     * this line, so look there when matching ids.
     */
    public static final int hwprogressbutton_selector_btn_disable_bg_tint;
    public static final int hwprogressbutton_selector_btn_normal_bg_tint;
    public static final int hwprogressbutton_selector_item_bg = 2131231253;
    public static final int hwprogressbutton_widget_layer = 2131231254;
    public static final int hwprogressbutton_widget_normal_bg = 2131231255;
    public static final int hwprogressbutton_widget_pressed_bg = 2131231256;
    public static final int hwprogressbutton_widget_progress = 2131231257;
    public static final int hwprogressbutton_widget_progress_bg = 2131231258;
    /**
     * Also a blank final set in the static initializer; in value as in order, it sits between the
     * widget progress background id and the widget selector id.
     */
    public static final int hwprogressbutton_widget_progress_layer;
    public static final int hwprogressbutton_widget_selector = 2131231260;
    /**
     * Notification action, background, icon and tile ids, again rising by one per field.
     */
    public static final int notification_action_background = 2131231583;
    public static final int notification_bg = 2131231584;
    public static final int notification_bg_low = 2131231585;
    public static final int notification_bg_low_normal = 2131231586;
    public static final int notification_bg_low_pressed = 2131231587;
    public static final int notification_bg_normal = 2131231588;
    public static final int notification_bg_normal_pressed = 2131231589;
    public static final int notification_icon_background = 2131231590;
    public static final int notification_template_icon_bg = 2131231591;
    public static final int notification_template_icon_low_bg = 2131231592;
    public static final int notification_tile_bg = 2131231593;
    public static final int notify_panel_notification_icon_bg = 2131231594;

    static {
        // Runs once during class initialization and gives the three blank finals their values;
        // each must be assigned exactly once here or the class will not compile.
        hwprogressbutton_selector_btn_disable_bg_tint = 2131231251;
        hwprogressbutton_selector_btn_normal_bg_tint = 2131231252;
        hwprogressbutton_widget_progress_layer = 2131231259;
    }
}
