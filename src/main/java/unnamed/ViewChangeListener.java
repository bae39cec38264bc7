package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

/**
 * Lays out the custom view of a dialog activity: once when the dialog is set up, and again on
 * each configuration change.
 */
public interface ViewChangeListener {

    void onViewChange(Activity activity, View customView);

    default void onViewChange(Activity activity, View customView, Configuration newConfig) {
        onViewChange(activity, customView);
    }
}
