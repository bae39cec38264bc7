/*
 * Re-exports layout resource ids from the generated R class as named constants, covering dialog,
 * progress button and notification template layouts.
 */
package unnamed;

/**
 * Each field equals the R.layout id of the same name. Nothing here inflates or checks the layouts.
 */
public final class LayoutIds2 {
    /**
     * layout id
     */
    public static final int custom_dialog = R.layout.custom_dialog;

    /**
     * layout id
     */
    public static final int hwprogressbutton_layout = R.layout.hwprogressbutton_layout;

    /**
     * layout id
     */
    public static final int hwprogressbuttonbar_layout = R.layout.hwprogressbuttonbar_layout;

    /**
     * layout id
     */
    public static final int notification_action = R.layout.notification_action;

    /**
     * layout id
     */
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;

    /**
     * layout id
     */
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;

    /**
     * layout id
     */
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;

    /**
     * layout id
     */
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;

    /**
     * layout id
     */
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
}
