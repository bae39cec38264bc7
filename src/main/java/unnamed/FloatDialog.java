/*
 * Contract for a floating dialog that builds its view, shows, dismisses and reports whether it is
 * showing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public interface FloatDialog {
    boolean isShowing();
    void setButtonListener(View.OnClickListener listener);
    void setOffset(int offset);
    void show();
    void dismiss();
    View createView(LayoutInflater layoutInflater);
}
