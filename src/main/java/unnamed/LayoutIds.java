/*
 * Holds layout resource ids: seven literal ids, four blank finals given literals in the static
 * initializer, and four fields copied from R.layout. The blank finals and the R.layout copies are
 * set during class initialization, in source order.
 */
package unnamed;

public final class LayoutIds {
    public static final int custom_dialog = 2131492942;
    public static final int hwedittext_help_text_layout_bubble;
    public static final int hwedittext_help_text_layout_linear;
    public static final int hwedittext_icon_text_layout_bubble;
    public static final int hwedittext_icon_text_layout_linear;
    public static final int notification_action = 2131493158;
    public static final int notification_action_tombstone = 2131493159;
    public static final int notification_template_custom_big = 2131493166;
    public static final int notification_template_icon_group = 2131493167;
    public static final int notification_template_part_chronometer = 2131493171;
    public static final int notification_template_part_time = 2131493172;

    static {
        // Each blank final must be assigned exactly once here; being non-constant, they are read
        // from this class at run time rather than inlined.
        hwedittext_help_text_layout_bubble = 2131493056;
        hwedittext_help_text_layout_linear = 2131493057;
        hwedittext_icon_text_layout_bubble = 2131493058;
        hwedittext_icon_text_layout_linear = 2131493059;
    }

    /**
     * The web view page layouts, by their names in the R class.
     */
    public static final int agwebview_webview_activity = R.layout.agwebview_webview_activity;
    public static final int agwebview_webview_fragment = R.layout.agwebview_webview_fragment;
    public static final int custom_nodata_warn = R.layout.custom_nodata_warn;
    public static final int network_remind_bar = R.layout.network_remind_bar;
}
