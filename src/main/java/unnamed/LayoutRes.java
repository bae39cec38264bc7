package unnamed;

import com.huawei.connect.R;

/**
 * Layout resources of the framework parts, by their names in the app's R class.
 */
public final class LayoutRes {
    public static final int hiappbase_layout_filter_data = R.layout.hiappbase_layout_filter_data;
    public static final int hiappbase_multi_tabs_fragment = R.layout.hiappbase_multi_tabs_fragment;
    public static final int hiappbase_multi_tabs_fragment_horizon_content = R.layout.hiappbase_multi_tabs_fragment_horizon_content;
    public static final int hiappbase_multi_tabs_horizon_tab_item = R.layout.hiappbase_multi_tabs_horizon_tab_item;
    public static final int hiappbase_simple_list_fragment = R.layout.hiappbase_simple_list_fragment;
    public static final int hiappbase_simple_tab_list_fragment = R.layout.hiappbase_simple_tab_list_fragment;
    public static final int hiappbase_spinner_title = R.layout.hiappbase_spinner_title;
    public static final int loading_fragment = R.layout.loading_fragment;
    public static final int pulluplistview_header_2 = R.layout.pulluplistview_header_2;
    public static final int switch_tab_hint = R.layout.switch_tab_hint;

    private LayoutRes() {
    }
}
