package unnamed;

/**
 * Where a list page sits: a page of the home tabs, a secondary page holding more tabs or a list,
 * or a third-level tab inside a secondary page.
 */
public enum TabPageType {
    HOME_TAB,
    SECONDARY_MULTI_TAB,
    SECONDARY_LIST_TAB,
    THIRD_TAB
}
