package unnamed;

import com.huawei.connect.R;

/**
 * Styleable attribute arrays of the app's own views, by their names in the app's R class. Index
 * order as the views read them: OptionItem 0 icon, 1 icon tip shown, 2 name, 3 split line shown,
 * 4 text tip; NotifyView 0 background, 1 dot colour, 2 dot size.
 */
public final class Styleables {
    public static final int[] OptionItem = R.styleable.OptionItem;
    public static final int[] NotifyView = R.styleable.NotifyView;

    private Styleables() {
    }
}
