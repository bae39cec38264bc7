/*
 * Holds fixed integer constants, each named after a configuration flag, for use as lookup keys.
 */
package unnamed;

public final class BoolResIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    public static final int is_ldrtl = 2131034116;
}
