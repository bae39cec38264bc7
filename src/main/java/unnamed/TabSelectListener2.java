package unnamed;

/**
 * Told when a tab of a tab bar is selected, left or selected again.
 */
public interface TabSelectListener2 {

    void onTabSelected(int index);

    void onTabUnselected(int index);

    void onTabReselected(int index);
}
