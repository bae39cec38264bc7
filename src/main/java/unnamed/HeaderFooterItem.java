package unnamed;

import android.view.View;

/**
 * A header or footer view of a recycler list with its view type.
 */
public class HeaderFooterItem {

    public View view;

    public int type;
}
