package unnamed;

import android.view.View;

/**
 * Click listener for card views; subclasses give onClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
}
