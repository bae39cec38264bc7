package unnamed;

/**
 * 列计算模型尺寸
 *
 */
public final class ColumnSystemDimens {
    /**
     * bubble行间距
     */
    public static final int hwcolumnsystem_cs_bubble_gutter = R.dimen.hwcolumnsystem_cs_bubble_gutter;

    /**
     * 泡泡间距
     */
    public static final int hwcolumnsystem_cs_bubble_margin = R.dimen.hwcolumnsystem_cs_bubble_margin;

    /**
     * 按钮列间距
     */
    public static final int hwcolumnsystem_cs_button_gutter = R.dimen.hwcolumnsystem_cs_button_gutter;

    /**
     * 按钮外边距
     */
    public static final int hwcolumnsystem_cs_button_margin = R.dimen.hwcolumnsystem_cs_button_margin;

    /**
     * 卡片间距
     */
    public static final int hwcolumnsystem_cs_card_gutter = R.dimen.hwcolumnsystem_cs_card_gutter;

    /**
     * 卡片间距
     */
    public static final int hwcolumnsystem_cs_card_margin = R.dimen.hwcolumnsystem_cs_card_margin;

    /**
     * 内容列间距
     */
    public static final int hwcolumnsystem_cs_content_gutter = R.dimen.hwcolumnsystem_cs_content_gutter;

    /**
     * 内容外边距
     */
    public static final int hwcolumnsystem_cs_content_margin = R.dimen.hwcolumnsystem_cs_content_margin;

    /**
     * 双按钮间距
     */
    public static final int hwcolumnsystem_cs_double_button_gutter = R.dimen.hwcolumnsystem_cs_double_button_gutter;

    /**
     * 双按钮边距
     */
    public static final int hwcolumnsystem_cs_double_button_margin = R.dimen.hwcolumnsystem_cs_double_button_margin;

    /**
     * 大屏幕底部标签间距
     */
    public static final int hwcolumnsystem_cs_large_bottomtab_gutter = R.dimen.hwcolumnsystem_cs_large_bottomtab_gutter;

    /**
     * 大屏幕底部标签边距
     */
    public static final int hwcolumnsystem_cs_large_bottomtab_margin = R.dimen.hwcolumnsystem_cs_large_bottomtab_margin;

    /**
     * 大屏幕对话框列间距
     */
    public static final int hwcolumnsystem_cs_large_dialog_gutter = R.dimen.hwcolumnsystem_cs_large_dialog_gutter;

    /**
     * 大屏幕对话框外边距
     */
    public static final int hwcolumnsystem_cs_large_dialog_margin = R.dimen.hwcolumnsystem_cs_large_dialog_margin;

    /**
     * 大屏幕工具栏间距
     */
    public static final int hwcolumnsystem_cs_large_toolbar_gutter = R.dimen.hwcolumnsystem_cs_large_toolbar_gutter;

    /**
     * 大屏幕工具栏边距
     */
    public static final int hwcolumnsystem_cs_large_toolbar_margin = R.dimen.hwcolumnsystem_cs_large_toolbar_margin;

    /**
     * 菜单间距
     */
    public static final int hwcolumnsystem_cs_menu_gutter = R.dimen.hwcolumnsystem_cs_menu_gutter;

    /**
     * 菜单边距
     */
    public static final int hwcolumnsystem_cs_menu_margin = R.dimen.hwcolumnsystem_cs_menu_margin;

    /**
     * 小屏幕底部标签间距
     */
    public static final int hwcolumnsystem_cs_small_bottomtab_gutter = R.dimen.hwcolumnsystem_cs_small_bottomtab_gutter;

    /**
     * 小屏幕底部标签边距
     */
    public static final int hwcolumnsystem_cs_small_bottomtab_margin = R.dimen.hwcolumnsystem_cs_small_bottomtab_margin;

    /**
     * 小屏幕对话框列间距
     */
    public static final int hwcolumnsystem_cs_small_dialog_gutter = R.dimen.hwcolumnsystem_cs_small_dialog_gutter;

    /**
     * 小屏幕对话框外边距
     */
    public static final int hwcolumnsystem_cs_small_dialog_margin = R.dimen.hwcolumnsystem_cs_small_dialog_margin;

    /**
     * 小屏幕工具栏间距
     */
    public static final int hwcolumnsystem_cs_small_toolbar_gutter = R.dimen.hwcolumnsystem_cs_small_toolbar_gutter;

    /**
     * 小屏幕工具栏边距
     */
    public static final int hwcolumnsystem_cs_small_toolbar_margin = R.dimen.hwcolumnsystem_cs_small_toolbar_margin;

    /**
     * toast间距
     */
    public static final int hwcolumnsystem_cs_toast_gutter = R.dimen.hwcolumnsystem_cs_toast_gutter;

    /**
     * toast边距
     */
    public static final int hwcolumnsystem_cs_toast_margin = R.dimen.hwcolumnsystem_cs_toast_margin;
}
